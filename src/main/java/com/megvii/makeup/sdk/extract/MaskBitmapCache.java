/*
 * Loads the mask images for makeup effects from a packed archive, taken either from bytes given to
 * the constructor or from the codemodel asset, and run through MegDelta.mgde with a key fetched at
 * construction. loadModel parses the result as length-prefixed records into the static bitmapCache
 * map, except that the entry keyed white goes to FileUtil.saveStreamToFile instead.
 * distributeBitmaps then copies cached bitmaps by name into the static per-effect arrays, so it
 * must run after loadModel. recycleBitmaps frees the named bitmaps and empties the cache.
 * loadTemplate reads one image from a separate template file in the same record format.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.jni.MegDelta;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MaskBitmapCache {

    /**
     * Names are listed in the exact order distributeBitmaps consumes them: 8 blusher, 4
     * blusher201, 2 eyebrow, 7 shading, 10 eyeshadow, then 8 each for 301, 302 and 303, 55 in all.
     * Reordering or inserting a name shifts every later array slot.
     */
    private static final String[] maskNames = { "blushermask101A", "blushermask101B", "blushermask102A",
            "blushermask102B", "blushermask103A", "blushermask103B", "blushermask104A", "blushermask104B",
            "blushermask201AA", "blushermask201AB", "blushermask201BA", "blushermask201BB", "eyebrowmask104A",
            "eyebrowmask105A", "shadingmaskhighlight101A", "shadingmaskhighlight102A", "shadingmaskhighlight103A",
            "shadingmaskshadow101A", "shadingmaskshadow102A", "shadingmaskshadow103A", "shadingmasknose101A",
            "eyeshadowmask101A", "eyeshadowmask101B", "eyeshadowmask201AA", "eyeshadowmask201AB",
            "eyeshadowmask201BA", "eyeshadowmask201BB", "eyeshadowmask202AA", "eyeshadowmask202AB",
            "eyeshadowmask202BA", "eyeshadowmask202BB", "eyeshadowmask301AA", "eyeshadowmask301AB",
            "eyeshadowmask301BA", "eyeshadowmask301BB", "eyeshadowmask301CA", "eyeshadowmask301CB",
            "eyeshadowmask301DA", "eyeshadowmask301DB", "eyeshadowmask302AA", "eyeshadowmask302AB",
            "eyeshadowmask302BA", "eyeshadowmask302BB", "eyeshadowmask302CA", "eyeshadowmask302CB",
            "eyeshadowmask302DA", "eyeshadowmask302DB", "eyeshadowmask303AA", "eyeshadowmask303AB",
            "eyeshadowmask303BA", "eyeshadowmask303BB", "eyeshadowmask303CA", "eyeshadowmask303CB",
            "eyeshadowmask303DA", "eyeshadowmask303DB" };

    /**
     * These arrays are static and shared by every instance. Only distributeBitmaps fills them, and
     * each array's length must equal the count that method reads for it.
     */
    public static Bitmap[] shadingBitmaps = new Bitmap[7];
    public static Bitmap[] eyeshadowBitmaps = new Bitmap[10];
    public static Bitmap[] eyebrowBitmaps = new Bitmap[2];
    public static Bitmap[] blusherBitmaps = new Bitmap[8];
    public static Bitmap[] blusher201Bitmaps = new Bitmap[4];
    public static Bitmap[] eyeshadow301Bitmaps = new Bitmap[8];
    public static Bitmap[] eyeshadow302Bitmaps = new Bitmap[8];
    public static Bitmap[] eyeshadow303Bitmaps = new Bitmap[8];

    /**
     * Keyed by record name from the archive. Because the map is static, bitmaps loaded by one
     * instance are visible to all until recycleBitmaps clears it.
     */
    public static final Map<String, Bitmap> bitmapCache = new HashMap<>();
    private byte[] modelBytes = null;
    private Context context;
    private String decryptKey;

    public MaskBitmapCache(Context context, byte[] modelBytes) {
        this.context = context;
        this.modelBytes = modelBytes;
        // The key is fetched once here, so the SDK singleton must already hold its sdk object when
        // either constructor runs.
        this.decryptKey = MakeupManagerImpl.getInstance().getSdk().nativeGetBeautyRemoveLog();
    }

    public MaskBitmapCache(Context context) {
        this(context, null);
    }

    public void loadModel() {
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis1 = null;
        DataInputStream in = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        try {
            byte[] model = this.modelBytes;
            // Without supplied bytes, the archive is read from the codemodel asset one byte at a
            // time.
            if (model == null) {
                is = context.getAssets().open("codemodel");
                bis = new BufferedInputStream(is);

                bos = new ByteArrayOutputStream();
                int i;

                while ((i = bis.read()) != -1) {
                    bos.write(i);
                }
                model = bos.toByteArray();
            }

            // Both loadModel and loadTemplate hand raw bytes and decryptKey to MegDelta.mgde and
            // parse only what it returns.
            byte[] decryptModel = MegDelta.mgde(decryptKey, model);

            bis1 = new ByteArrayInputStream(decryptModel);
            in = new DataInputStream(bis1);

            byte[] sizes = new byte[8];

            // Every record: 4 skipped bytes, an 8-character hex length, then that many bytes
            in.skipBytes(4);
            in.read(sizes, 0, 8);
            // Example: the eight ASCII characters 0000001A parse as hex to 26, so 26 bytes follow.
            // Characters that are not hex make parseInt throw NumberFormatException, which none of
            // these IOException handlers catch. This first record is skipped whole.
            int skipLen = Integer.parseInt(new String(sizes), 16);
            in.skipBytes(skipLen);

            // The record count is fixed at one more than maskNames holds, and reading stops after
            // 56 entries whatever the archive contains.
            int modelCount = 56;
            for (int i = 0; i < modelCount; i++) {
                in.skipBytes(4);
                in.read(sizes, 0, 8);
                final int keyLen = Integer.parseInt(new String(sizes), 16);
                byte[] keyByte = new byte[keyLen];
                in.read(keyByte, 0, keyLen);
                // The key is the record's bytes decoded with the platform charset. It must equal a
                // maskNames entry, or white, to be used later.
                String key = new String(keyByte);

                // A failing entry is skipped and the remaining ones are still read
                try {
                    in.skipBytes(4);
                    in.read(sizes, 0, 8);
                    final int valueLen = Integer.parseInt(new String(sizes), 16);

                    // A fresh buffer is made for each entry, and the finally below closes it on
                    // every iteration.
                    baos = new ByteArrayOutputStream();
                    for (int j = 0; j < valueLen; j++) {
                        int co = in.read();
                        baos.write(co);
                    }
                    bais = new ByteArrayInputStream(baos.toByteArray());

                    // The white entry is handed to FileUtil.saveStreamToFile and never enters
                    // bitmapCache.
                    if (key.equals("white")) {
                        FileUtil.saveStreamToFile(context, key, bais);
                    } else {
                        // decodeStream returns null for bytes it cannot decode, and that null is
                        // still stored under the key.
                        Bitmap bitmap = BitmapFactory.decodeStream(bais);
                        bitmapCache.put(key, bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bais != null) {
                        try {
                            bais.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void distributeBitmaps() {
        // One running index walks maskNames across all eight loops, so the loop counts must sum to
        // 55 and follow the order of the name list. Example: eyebrowBitmaps[0] gets index 12,
        // eyebrowmask104A. A name with no cache entry leaves null in its slot.
        int index = 0;
        for (int i = 0; i < 8; i++) {
            blusherBitmaps[i] = bitmapCache.get(maskNames[index++]);
        }

        for (int i = 0; i < 4; i++) {
            blusher201Bitmaps[i] = bitmapCache.get(maskNames[index++]);
        }

        for (int i = 0; i < 2; i++) {
            eyebrowBitmaps[i] = bitmapCache.get(maskNames[index++]);
        }

        for (int i = 0; i < 7; i++) {
            shadingBitmaps[i] = bitmapCache.get(maskNames[index++]);
        }

        for (int i = 0; i < 10; i++) {
            eyeshadowBitmaps[i] = bitmapCache.get(maskNames[index++]);
        }

        for (int i = 0; i < 8; i++) {
            eyeshadow301Bitmaps[i] = bitmapCache.get(maskNames[index++]);
        }

        for (int i = 0; i < 8; i++) {
            eyeshadow302Bitmaps[i] = bitmapCache.get(maskNames[index++]);
        }

        for (int i = 0; i < 8; i++) {
            eyeshadow303Bitmaps[i] = bitmapCache.get(maskNames[index++]);
        }
    }

    /**
     * Only bitmaps whose keys are in maskNames are recycled before the map is cleared. The static
     * arrays keep their references, so distributeBitmaps must run again after a new loadModel
     * before they are used.
     */
    public static void recycleBitmaps() {
        for (int i = 0; i < maskNames.length; i++) {
            Bitmap bitmap = bitmapCache.get(maskNames[i]);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
        System.gc();
    }

    public Bitmap[] loadTemplate(Context context, String templateFile) {
        ByteArrayOutputStream baos = null;
        DataInputStream in = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream bos3 = null;
        ByteArrayInputStream bais3 = null;
        BufferedInputStream bis = null;
        // Example: a templateFile of a.bin resolves to <filesDir>/.template/a.bin. A missing file
        // raises FileNotFoundException, which is an IOException, so the returned array then holds
        // null.
        String codePath = context.getFilesDir().getAbsolutePath() + "/.template/" + templateFile;
        Bitmap[] bitmaps1 = new Bitmap[1];
        try {
            File file1 = new File(codePath);
            InputStream is = new FileInputStream(file1);
            bis = new BufferedInputStream(is);

            bos3 = new ByteArrayOutputStream();
            int f;
            while ((f = bis.read()) != -1) {
                bos3.write(f);
            }

            byte[] bytes = bos3.toByteArray();

            // 模板解密
            byte[] decryptModel = MegDelta.mgde(decryptKey, bytes);

            bais = new ByteArrayInputStream(decryptModel);
            in = new DataInputStream(bais);

            byte[] sizes = new byte[8];

            // Skip the file name and extension records, then read the image data record
            in.skipBytes(4);
            in.read(sizes, 0, 8);
            // The header format is the same as in loadModel: four skipped bytes, then an
            // eight-character hex length.
            int fileNameLen = Integer.parseInt(new String(sizes), 16);
            in.skipBytes(fileNameLen);

            in.skipBytes(4);
            in.read(sizes, 0, 8);
            int extendNameLen = Integer.parseInt(new String(sizes), 16);
            in.skipBytes(extendNameLen);

            in.skipBytes(4);
            in.read(sizes, 0, 8);
            // Only this third record's bytes are decoded, and its dataLen bytes are copied one at
            // a time.
            int dataLen = Integer.parseInt(new String(sizes), 16);

            baos = new ByteArrayOutputStream();
            for (int i = 0; i < dataLen; i++) {
                int co;
                co = in.read();
                baos.write(co);
            }
            bais3 = new ByteArrayInputStream(baos.toByteArray());

            // A null result from decodeStream is returned as is in the single slot.
            Bitmap bitmap = BitmapFactory.decodeStream(bais3);
            bitmaps1[0] = bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (bais3 != null) {
                    bais3.close();
                }
                if (in != null) {
                    in.close();
                }
                if (bos3 != null) {
                    bos3.close();
                }
                if (bis != null) {
                    // Closing bis also closes the FileInputStream it wraps.
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result is always a one-element array, never null.
        return bitmaps1;
    }
}
