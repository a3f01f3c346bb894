/*
 * Makes sure files exist under the app's filesDir by downloading each missing one from
 * MakeupApi.MATERIAL_URL plus its name, and empties the .template folder on request.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;

import com.megvii.makeup.sdk.MakeupApi;

import java.io.File;

public class TemplateFiles {

    public static boolean ensureTemplate(Context context, String filename) {
        return ensureFile(context, "/.template/", filename);
    }

    public static boolean ensureFile(Context context, String relativePath, String filename) {
        String packageDir = context.getFilesDir().getAbsolutePath();
        // Plain concatenation, so relativePath needs a slash at both ends: "/.template/" and
        // "a.bin" give <filesDir>/.template/a.bin.
        String filepath = packageDir + relativePath + filename;
        File templateFile = new File(filepath);
        // An existing file counts as ready without its contents being checked, and no folder is
        // created here before downloading.
        if (!templateFile.exists()) {
            boolean downloaded = MakeupApi.getInstance().downloadFile(context,
                        MakeupApi.MATERIAL_URL + filename,
                        templateFile);
            return downloaded;
        } else {
            return true;
        }
    }

    public static boolean clearTemplates(Context context) {
        String packageDir = context.getFilesDir().getAbsolutePath();
        File templateDir = new File(packageDir, "/.template/");
        boolean deleteSuccessful = true;
        File[] files = templateDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                // Deletes only direct entries and ignores each result; File.delete leaves
                // non-empty subfolders in place.
                files[i].delete();
            }
        }
        // Stays true in every case, including when the folder is missing or a delete fails.
        return deleteSuccessful;
    }
}
