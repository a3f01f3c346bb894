/*
 * Drives the camera preview through OpenGL ES: onSurfaceChanged builds the camera texture, its
 * SurfaceTexture, the renderer chain, two offscreen framebuffers and the face SDK resources, all
 * sized to the preview. Each camera preview frame queues a save onto the render queue and requests
 * a render. onDrawFrame runs the camera texture through the beauty or origin renderer, optionally
 * through FacePPManager into one of two alternating framebuffers, and draws the result to the
 * screen with the filter renderer. The surfaceDirty flag, framebuffers and camera.lastFrame
 * (guarded by camera.cameraLock) are shared across these paths, and onSurfaceChanged must run
 * before drawing or takePicture can use the framebuffers.
 */
package com.megvii.facestyle.cameragl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.megvii.facestyle.R;
import com.megvii.facestyle.analysis.BitmapListener;
import com.megvii.facestyle.analysis.FaceQualityListener;
import com.megvii.facestyle.config.FaceOrientationDetector;
import com.megvii.facestyle.render.overlay.OverlayRenderer;
import com.megvii.facestyle.util.ImageWriter;
import com.megvii.facestyle.util.Logger;
import com.megvii.facestyle.util.PhotoCaptureHelper;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.facestyle.util.Util;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;

import org.greenrobot.eventbus.EventBus;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Is at once the GLSurfaceView renderer, the Camera preview callback and the SurfaceTexture frame
 * listener, so one object owns both the GL state and the incoming camera bytes.
 */
public class CameraGLRenderer implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback, GLSurfaceView.Renderer {
	private CameraSurfaceView.RenderCallback callback;
	private FaceQualityListener qualityListener;
	public int cameraTexture;
	public int externalTexture;
	public int resultTexture;
	/**
	 * Is always 0 or 1 and picks which of the two framebuffers the SDK writes into on the next
	 * processed frame.
	 */
	private int bufferIndex=0;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Sets the size of the camera texture, both framebuffers and the SDK resources; the camera's
	 * own size is read separately from camera.cameraWidth and cameraHeight.
	 */
	public int previewWidth = 1280;
	public int previewHeight = 720;
	/**
	 * Is written by updateViewport as the view size minus the scaled video size, so it is zero or
	 * negative; each call updates only one of the two fields.
	 */
	public float letterboxX;
	public float letterboxY;
    /**
     * While true, destroy() skips queuing the SDK release; onSurfaceChanged sets it around its own
     * rebuild.
     */
    public boolean surfaceDirty = false;
    private byte[] lastFrame = null;
    private CameraController camera;
    private OriginRenderer originRenderer;
    private FilterRenderer filterRenderer;
    private  BeautyRenderer beautyRenderer;
    private GlFrameRenderer frameRenderer;
    private PhotoCaptureHelper imageProcessor;
    private FaceOrientationDetector orientationDetector;
    private SurfaceTexture surfaceTexture;
    private Context context;

    /**
     * Is static and never reassigned here, so the external SurfaceTexture and beauty path is the
     * one that runs and the 2D texture branches stay idle.
     */
    private static boolean useExternalTexture= true;
    private boolean frameProcessing = false;
	private ImageWriter imageWriter = new ImageWriter();
	private final FloatBuffer vertexBuffer;
	private final FloatBuffer textureBuffer;
	float[] textureCoords;

	float[] transformMatrix = new float[16];
	float[] modelMatrix = new float[16];
	float[] textureMatrix = new float[16];
	/**
	 * Tracks the SDK result across frames so the processed framebuffer is shown only from the
	 * second consecutive frame whose code differs from 4002.
	 */
	boolean faceLost = false;
	int cnt = 0;
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	int rotation = 0;
	/**
	 * Holds the two framebuffer handles from GlConstants.createFramebuffers; null until the first
	 * full onSurfaceChanged and again after releaseGl.
	 */
	private int[] framebuffers;

    public interface BufferConsumer {
        void accept(Buffer copy);
    }
    /**
     * Creates the renderers but no GL objects, because no GL context exists yet; GL work starts in
     * onSurfaceChanged.
     */
    public CameraGLRenderer(Context context,CameraController c, FaceOrientationDetector orientationDetector) {
        this.context = context;
        camera = c;
        originRenderer = new OriginRenderer(context);
		filterRenderer = new FilterRenderer(context);
		beautyRenderer = new BeautyRenderer(context);
        this.orientationDetector = orientationDetector;
        // Routes capture work onto the render queue through callback; commands posted before
        // setCallback are silently dropped.
        imageProcessor = new PhotoCaptureHelper(context, new PhotoCaptureHelper.GlRunner() {
            @Override
            public void post(Runnable command) {
                if (callback !=null){
                    callback.queue(command);
                }
            }
        });

		//坐标数据
		vertexBuffer = ByteBuffer.allocateDirect(
				GlConstants.VERTEX_COORDS.length * 4)
				.order(ByteOrder.nativeOrder())// 机器默认存储字节序
				.asFloatBuffer()// 从字节数据中得到浮点对象缓存
				;
		System.out.println("native order is " + ByteOrder.nativeOrder());
		// The buffers are direct and in native order so GL can read them; put advances the
		// position, so it is reset to 0 before drawing.
		vertexBuffer.put(GlConstants.VERTEX_COORDS)
				.position(0);

		//纹理数据
		textureBuffer = ByteBuffer.allocateDirect(
				GlConstants.TEXTURE_COORDS.length * 4)
				.order(ByteOrder.nativeOrder())// 机器默认存储字节序
				.asFloatBuffer()// 从字节数据中得到浮点对象缓存
		;
		textureBuffer.put(GlConstants.TEXTURE_COORDS)
				.position(0);


		frameRenderer = new GlFrameRenderer();

	}

	private boolean isExternalTexture() {
		return useExternalTexture;
	}

	/**
	 * Flips between the two framebuffers so the SDK never writes into the texture shown on the
	 * previous frame.
	 */
	private void toggleBufferIndex() {
    	if (bufferIndex==0){
			bufferIndex = 1;
		} else {
			bufferIndex=0;
		}
	}

	@Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Logger.log("surface create ");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Without an open camera no preview texture can be attached, so GL setup is skipped
		// entirely.
		if (camera.device == null) {
			Logger.log("camera open fail");
			return;
		}

		if (CameraSwitchChecker.isRepeated()) {
			Logger.log("surface changed twice");
			return;
		}

    	Logger.log("surface changed width:" + width + " height:" + height);

    	// A non-null framebuffers array means an earlier call already built everything, so this
    	// call either reattaches the camera or tears down and rebuilds.
    	if (framebuffers != null) {

    	    // same size and nothing changed: only reattach the camera
			if (viewWidth == width && viewHeight == height && !surfaceDirty) {
                camera.setPreviewCallback(CameraGLRenderer.this);
                camera.setPreviewTexture(surfaceTexture);
                return;
			}

            // destroy() runs with surfaceDirty set, so it queues no SDK release: queued from this
            // GL thread, it would run after createResources below and free the new resources.
            surfaceDirty = true;
            // Releases the current SurfaceTexture; a new one is created further down.
            destroy();
            GLES20.glDeleteTextures(2, framebuffers, 0);

            // Cleared so a later destroy() from a pause queues the SDK release again.
            if (surfaceDirty) {
                surfaceDirty = false;
            }
		}

        viewWidth = width;
        viewHeight = height;

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// flip pic in front camera
		if (camera.isFrontCamera()) {
			textureCoords = GlConstants.FRONT_TEXTURE_COORDS;
		} else {
			textureCoords = GlConstants.BACK_TEXTURE_COORDS;
		}

		// The front camera coordinates mirror the image; clear() is needed because put writes from
		// the current position.
		textureBuffer.clear();
		textureBuffer.put(textureCoords)
				.position(0);

		// On the external path the SurfaceTexture is bound to the new OES texture; otherwise a
		// plain RGBA texture of preview size is allocated and later filled by saveFrame.
		if (isExternalTexture()){
			externalTexture = originRenderer.createExternalTexture();
			if(surfaceTexture != null) {
				surfaceTexture.release();
			}
			surfaceTexture = new SurfaceTexture(externalTexture);
		}
		else {
			cameraTexture = originRenderer.createTexture();
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D ,cameraTexture);
			GLES30.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, previewWidth, previewHeight, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);

			if(surfaceTexture != null) {
				surfaceTexture.release();
			}
			surfaceTexture = new SurfaceTexture(10);
		}

        // Registers this object for preview bytes and points the camera at the new SurfaceTexture;
        // both must follow its creation above.
        camera.setPreviewCallback(this);
        camera.setPreviewTexture(surfaceTexture);
		Matrix.setIdentityM(transformMatrix, 0);//create identity matrix

		if (isExternalTexture()) {
			// Latches a first frame before the beauty renderer is initialised for the current
			// camera facing.
			surfaceTexture.updateTexImage();
			beautyRenderer.setFrontCamera(camera.isFrontCamera());
			beautyRenderer.init(previewWidth, previewHeight);
			beautyRenderer.setSize(previewWidth, previewHeight);
			beautyRenderer.setTransform(transformMatrix);
		}else{
			originRenderer.setFrontCamera(camera.isFrontCamera());
			originRenderer.init(previewWidth, previewHeight);
			originRenderer.setSize(previewWidth, previewHeight);
			originRenderer.setTransform(transformMatrix);
		}

		filterRenderer.init();
		framebuffers = GlConstants.createFramebuffers(previewWidth, previewHeight);//create the 2 frame buffers
         
		// Framebuffers and SDK resources use preview size, while the viewport and letterbox use
		// the view and camera sizes.
		Logger.log("onSurfaceChanged: " + Thread.currentThread().getId() + "angle" + camera.cameraAngle);
		// SDK resources are sized to the preview, not the view, and destroy() queues their
		// release when the view pauses.
		FacePPManager.createResources(previewWidth, previewHeight, camera.cameraAngle, 0);

        // Reads the raw model bytes on this thread each time the surface is rebuilt and hands them
        // to the SDK.
        byte[] smartlight = UiUtils.readRawResource(context, R.raw.megsmartlight_model);
        FacePPManager.loadLightResources(smartlight);

		GLES20.glViewport(0, 0, width, height);
		// Recomputes the vertex quad for the new view size; it overwrites the vertexBuffer filled
		// in the constructor.
		updateViewport(viewWidth, viewHeight, camera.cameraWidth, camera.cameraHeight, camera.cameraAngle);

		Logger.log("onSurfaceChanged: "  + Thread.currentThread().getId() + "sw" + width +  "sh" + height
				 + "cw" + camera.cameraWidth + "ch" +  camera.cameraHeight + "angle" + camera.cameraAngle);

		// The SDK resources were just recreated, so the makeup choices kept in Util are applied
		// again.
		initBeautyParams();
        Matrix.setIdentityM(modelMatrix, 0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Skips drawing after destroy() has released the SurfaceTexture or before onSurfaceChanged
		// has built one.
		if(surfaceTexture == null) return;
		drawFrame(gl);
	}

	public void drawFrame(GL10 gl) {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

    	// inId is the texture the first renderer produced; it is what the screen shows unless the
    	// SDK branch below replaces it.
    	int inId = 0;
    	if (isExternalTexture()){
			inId = beautyRenderer.draw(externalTexture);
		} else {
			inId = originRenderer.draw(cameraTexture);
		}
		int outId = inId;

		if (Util.isPreviewShowOrigin){
			// The lock keeps camera.lastFrame from changing while the SDK reads it, and it is
			// released below before the buffer index flips.
			camera.cameraLock.lock();
			if ( camera.lastFrame != null && framebuffers!=null) {
				// Example with codes 0, 0, 4002: first frame sets faceLost and still shows inId,
				// second shows the framebuffer, third clears faceLost and shows inId again.
				if (FacePPManager.processPreview(camera.lastFrame,   previewWidth, previewHeight, camera.cameraAngle, framebuffers[bufferIndex]).getCode() == 4002) {
					faceLost= false;
				} else if(!faceLost){
						faceLost = true;
				} else {
					outId = framebuffers[bufferIndex];
				}

				if (qualityListener != null){
					int faceQuality = MakeupManagerImpl.getInstance().getSdk().nativeGetFaceQuality();
					qualityListener.onFaceQuality(faceQuality);
				}

			} else {
				// With no camera frame or no framebuffers yet, texture 0 is drawn.
				outId = 0;
			}

			camera.cameraLock.unlock();
			toggleBufferIndex();
		}

        // Exposes whichever texture reached the screen this frame.
        resultTexture = outId;

		// Earlier renderers may leave an offscreen framebuffer and preview-sized viewport bound,
		// so the default framebuffer and the view size are restored before the on-screen draw.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glViewport(0, 0, viewWidth, viewHeight);

		filterRenderer.draw(outId, vertexBuffer, textureBuffer);
		// The frame is latched after drawing, so each draw shows the frame latched on the previous
		// call.
		if (isExternalTexture()) {
			surfaceTexture.updateTexImage();// latch the next camera frame
		}
        surfaceTexture.getTransformMatrix(textureMatrix);
        if (overlay != null){
            overlay.apply(transformMatrix);
        }
    }

	/**
	 * Only the 2D-texture path needs the raw bytes uploaded into cameraTexture; on the external
	 * path the SurfaceTexture supplies the image.
	 */
	private void saveFrame(final byte[] frame) {
		if (!isExternalTexture()) {
			imageWriter.init(previewWidth, previewHeight);
			imageWriter.write(frame, cameraTexture, camera.cameraWidth, camera.cameraHeight, camera.isFrontCamera());
		}
	}

    /**
     * Only logs; redraws are requested from onPreviewFrame instead.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        Logger.log(" onFrameAvailable startRequestRender"+Thread.currentThread().getId());
    }

    public void setQualityListener(FaceQualityListener face) {
    	qualityListener = face;
	}

	public void setCallback(CameraSurfaceView.RenderCallback callback) {
		this.callback = callback;
	}

    public OverlayRenderer overlay;

	// shrinks the vertex quad so the rotated video keeps its aspect ratio in the view
	public void updateViewport(int glWidth, int glHeight, int videoWidth, int videoHeight, int rotation) {
		// Swaps the video sides for 90 and 270 so the aspect test uses the rotated picture.
		if (rotation == 90 || rotation == 270) {
			int tmp = videoWidth;
			videoWidth = videoHeight;
			videoHeight = tmp;
		}

		float x = 0f;
		float y = 0f;

		// Example: view 1080x2340, video 1280x720 at 90 gives 720x1280; 720*2340 > 1080*1280, so
		// padded width is 1316.25, letterboxX is -236.25 and x is -0.21875. In either branch the
		// offset is zero or negative.
		if (videoWidth * glHeight > glWidth * videoHeight) {
			float padded_width = videoWidth * ((float) glHeight / videoHeight);
			letterboxX = glWidth - padded_width;
			x = letterboxX / glWidth;
		} else {
			float padded_height = videoHeight * ((float) glWidth / videoWidth);
			letterboxY = glHeight - padded_height;
			y = letterboxY / glHeight;
		}

		// x is added to entries 0 and 4 and subtracted from 2 and 6, and y likewise for 1, 3
		// versus 5, 7, so opposite quad edges move by the same amount.
		float[] vertex = new float[8];
		vertex[0] = GlConstants.VERTEX_COORDS[0] + x;
		vertex[1] = GlConstants.VERTEX_COORDS[1] + y;
		vertex[2] = GlConstants.VERTEX_COORDS[2] - x;
		vertex[3] = GlConstants.VERTEX_COORDS[3] + y;
		vertex[4] = GlConstants.VERTEX_COORDS[4] + x;
		vertex[5] = GlConstants.VERTEX_COORDS[5] - y;
		vertex[6] = GlConstants.VERTEX_COORDS[6] - x;
		vertex[7] = GlConstants.VERTEX_COORDS[7] - y;
		vertexBuffer.clear();
		vertexBuffer.put(vertex)
				.position(0);
	}

	/**
	 * Reads framebuffers[0], so it needs a prior onSurfaceChanged and must not follow releaseGl;
	 * camera height is passed before width.
	 */
	public void takePicture(boolean locked, Runnable action) {
		imageProcessor.captureAndSave(framebuffers[0], previewWidth, previewHeight, camera.cameraHeight, camera.cameraWidth, locked, action);
	}

    public void takePicture(boolean locked, BitmapListener listener) {
        imageProcessor.captureBitmap(framebuffers[0], previewWidth, previewHeight, camera.cameraHeight, camera.cameraWidth, locked, listener);
    }

	/**
	 * The save runs later on the render queue; computeRotation runs here on the preview callback
	 * thread.
	 */
	private void dispatchPreviewFrame(final byte[] data, Camera camera) {
		if (callback != null) {
			callback.queue( new Runnable() {
				@Override
				public void run() {
					saveFrame(data);
				}
			});
		}
		computeRotation(data, previewWidth / (double) this.camera.cameraWidth,
				previewHeight/ (double) this.camera.cameraHeight, this.camera.cameraWidth, this.camera.cameraHeight);
	}

	/**
	 * callback is used without a null check here, so setCallback must be called before preview
	 * frames arrive.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		dispatchPreviewFrame(data, camera);
		callback.requestRender();
	}

	/**
	 * Maps the detected face orientation to a rotation in degrees, e.g. orientation 3 with
	 * cameraAngle 270 gives 90; values outside 0 to 3 keep the previous rotation.
	 */
	private void computeRotation(byte[] data, double widthRatio, double heightRatio, int faceWidth, int faceHeight) {
		int orientation = orientationDetector.faceOrientation;
		if (orientation == 0) {
			rotation = camera.cameraAngle;
		} else if (orientation == 1) {
			rotation = 0;
		} else if (orientation == 2) {
			rotation = 180;
		} else if (orientation == 3) {
			rotation = 360 - this.camera.cameraAngle;
		}
	}

	/**
	 * GL objects can only be deleted on the thread owning the context, so all releases are queued
	 * on the view's GL thread.
	 */
	public void releaseGl(final GLSurfaceView view) {
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				Logger.log("onSurfaceChanged: queueEvent" + Thread.currentThread().getId());
				if (originRenderer!= null) {
					originRenderer.release();
					originRenderer.destroy();
				}
				if (filterRenderer != null) {
                    filterRenderer.release();
                }
				beautyRenderer.release();
				if (frameRenderer != null) {
					frameRenderer.release();
				}

				// Nulling the array makes the next onSurfaceChanged take the first-time path
				// instead of deleting again.
				if(framebuffers != null){
					GLES20.glDeleteTextures(2, framebuffers, 0);
					framebuffers = null;
				}

				if (imageWriter != null) {
					imageWriter.release();
				}
			}
		});
	}

	public void destroy() {
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}

		Logger.log("alex onDestroy: 000");
		// The SDK release is queued rather than run here so it executes on the render queue.
		if (callback != null && !surfaceDirty) {
			callback.queue(new Runnable() {
				@Override
				public void run() {
						FacePPManager.releaseResources(0);
						Logger.log("alex onDestroy run: releaseResources");
				}
			});
		}
	}

	/**
	 * Applies each stored makeup category only when its intensity is positive, selecting the
	 * stored config ID before the intensity call when one is set.
	 */
	private void initBeautyParams(){

    	Logger.log("initBeautyParam:");

		if (Util.CURRENT_MG_BEAUTIFY_LIP > 0)
		{
			if (Util.CURRENT_MG_BEAUTIFY_LIP_ID != null) {
				FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_LIP_ID);
			}
			FacePPManager.updateMakeUpconfigWithType(0, Util.CURRENT_MG_BEAUTIFY_LIP, 0);

		}

		if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW > 0)
		{
			if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID != null) {
				FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);
				FacePPManager.updateMakeUpconfigWithType(4, 0.0f,
						Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE,
						 Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT,   Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST);
				Log.d(EventBus.TAG, "initBeautyParam: colorCount=" + Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT + ",colorList=" + Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST);
			}
			FacePPManager.updateMakeUpconfigWithType(3, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
		}

		if (Util.CURRENT_MG_BEAUTIFY_BLUSHER > 0)
		{
			if (Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID != null) {
				FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID);
			}
			FacePPManager.updateMakeUpconfigWithType(1, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);

		}

		if (Util.CURRENT_MG_BEAUTIFY_EYEBROW > 0)
		{
			if (Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID != null) {
				FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID);
			}
			FacePPManager.updateMakeUpconfigWithType(5, Util.CURRENT_MG_BEAUTIFY_EYEBROW, 0);
		}

		// Runs when either highlight or shade is positive and then pushes both values, so a zero
		// one is sent too.
		if (Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT > 0|| Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE>0)
		{
			if (Util.CURRENT_MG_BEAUTIFY_SHADING_ID != null) {
				FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_SHADING_ID);
				FacePPManager.updateMakeUpconfigWithType(9, 0.0f,
						Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE, 2, "CL0001");

			}
			FacePPManager.updateMakeUpconfigWithType(7,
					  Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT,  0);
			FacePPManager.updateMakeUpconfigWithType(8,
					  Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE,  0);
		}

		// Contacts are selected whenever an ID is stored, with no intensity check.
		if (Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID != null)
		{
			FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID);
		}

		// Foundation only selects its config; no intensity is sent here.
		if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION > 0) {
			if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID != null) {
				FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID);
			}
		}

	}


}
