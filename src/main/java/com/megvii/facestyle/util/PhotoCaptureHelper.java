/*
 * Reads a region of a GL-rendered frame into a pixel buffer on a caller-supplied thread
 * (GlRunner), then turns it into an ARGB_8888 Bitmap on a private single-thread executor. The
 * bitmap is either saved as a timestamped PNG through ImageSaver or handed to a BitmapListener.
 * Control flows from captureAndSave or captureBitmap into readFrame, which posts the GL read to
 * the runner, and the consumer then queues the conversion onto the executor. With a null runner,
 * readFrame does nothing and neither onDone nor the listener is ever called.
 */
package com.megvii.facestyle.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.megvii.facestyle.analysis.BitmapListener;
import com.megvii.facestyle.cameragl.CameraGLRenderer;
import com.megvii.facestyle.cameragl.GlFrameRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoCaptureHelper {
    /**
     * A single worker thread converts and saves captures one at a time, in the order their buffers
     * arrive.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private GlRunner runner;
    private GlFrameRenderer glRenderer;

    //runner 提供线程
    public PhotoCaptureHelper(Context context, GlRunner runner) {
        // Keeps the application context rather than the passed one, so an Activity is not
        // retained.
        this.context = context.getApplicationContext();
        this.runner = runner;
        // The renderer is only used inside tasks posted to the runner, so its setters and pixel
        // reads all run on that thread.
        glRenderer = new GlFrameRenderer();
    }

    public void captureAndSave(
            final int sourceIndex,
            final int offsetX,
            final int offsetY,
            final int width,
            final int height,
            final boolean flipHorizontal,
            final Runnable onDone
    ) {
        readFrame(
                new CameraGLRenderer.BufferConsumer() {
                    @Override
                    public void accept(final Buffer buffer) {

                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 1. 创建图片名
                                final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                final Date curDate = new Date(System.currentTimeMillis());
                                // The name has one-second resolution, so two saves within the same
                                // second produce the same filename.
                                final String filename = formatter.format(curDate) + ".png";

                                // 2. 创建Bitmap
                                final Bitmap bitmap = createBitmap(buffer, width, height);

                                //  3. 保存Bitmap
                                saveBitmap(bitmap, filename);
                                // 4. 运行完成回调函数
                                onDone.run();
                            }
                        });


                    }
                },
                sourceIndex, offsetX, offsetY, width, height, flipHorizontal
        );

    }

    public void captureBitmap(
            final int sourceIndex,
            final int offsetX,
            final int offsetY,
            final int width,
            final int height,
            final boolean flipHorizontal,
            final BitmapListener listener
    ) {
        readFrame(
                new CameraGLRenderer.BufferConsumer() {
                    @Override
                    public void accept(final Buffer buffer) {

                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 1. 创建Bitmap
                                final Bitmap bitmap = createBitmap(buffer, width, height);
                                // The listener is called on the executor thread; any UI work it
                                // does must be posted elsewhere.
                                listener.onBitmap(bitmap);
                            }
                        });


                    }
                },
                sourceIndex,
                offsetX,
                offsetY,
                width,
                height,
                flipHorizontal
        );

    }

    /**
     * 通过runner执行，将GL画面内容读出到buffer.
     * <p>
     * 通过回调返回
     */
    public void readFrame(
            final CameraGLRenderer.BufferConsumer consumer,
            final int sourceIndex,
            final int offsetX,
            final int offsetY,
            final int width,
            final int height,
            final boolean flipHorizontal
    ) {
        // A null runner drops the request silently; the consumer is never called.
        if (runner != null) {
            runner.post(new Runnable() {
                @Override
                public void run() {
                    // Flip and region are set in the same posted task, immediately before
                    // readPixels, so this read uses this call's settings.
                    glRenderer.setFlipHorizontal(flipHorizontal);
                    glRenderer.setRegion(width, height, offsetX, offsetY);

                    //这是取GL的画面内容.
                    ByteBuffer buffer = glRenderer.readPixels(sourceIndex);
                    // The consumer is called on the runner thread, and the buffer it receives is
                    // passed on to the executor task.
                    consumer.accept(buffer);
                }
            });
        }

    }

    public Bitmap createBitmap(Buffer buffer, int width, int height) {
        // The buffer must hold at least width*height*4 bytes from its position (720x1280 needs
        // 3,686,400), or copyPixelsFromBuffer throws.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    public void saveBitmap(Bitmap bitmap, String filename) {
        ImageSaver.save(context, bitmap, filename);
    }


    /**
     * The implementation chooses the thread that readFrame's GL work runs on.
     */
    public interface GlRunner {
        //在提供的线程中执行
        void post(Runnable runnable);
    }
}
