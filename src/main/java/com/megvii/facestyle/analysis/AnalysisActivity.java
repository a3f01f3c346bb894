/*
 * Runs a face capture and analysis flow. The camera surface view reports face quality, a good face
 * starts a countdown, and when the countdown ends a frame is captured, PNG-encoded to Base64 and
 * sent through three chained HTTP requests on a background HandlerThread: detect, skin analysis,
 * then facial features. The combined result is kept in resultJson, and a WebView loads the result
 * page. The page calls back through the "android" JavaScript object to fetch the result, retry or
 * leave. The volatile uploading flag blocks new captures from capture until tryAgain.
 */
package com.megvii.facestyle.analysis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.cameragl.CameraController;
import com.megvii.facestyle.cameragl.CameraSurfaceView;
import com.megvii.facestyle.config.FaceOrientationDetector;
import com.megvii.facestyle.http.DetectBean;
import com.megvii.facestyle.http.HttpManager;
import com.megvii.facestyle.listener.ResponseListener;
import com.megvii.facestyle.util.BitmapUtils;
import com.megvii.facestyle.util.DensityUtils;
import com.megvii.facestyle.util.DialogFactory;
import com.megvii.facestyle.util.StatusBarHelper;
import com.megvii.facestyle.util.StatusBarUtil;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.makeup.sdk.enums.MakeupEnums;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisActivity extends Activity implements FaceQualityListener {

    @BindView(R.id.facepp_layout_surfaceview)
    CameraSurfaceView glSurfaceView;
    @BindView(R.id.img_face)
    ImageView imgFace;
    @BindView(R.id.tv_face_tips)
    TextView tvlookCamera;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_still)
    TextView tvStill;

    @BindView(R.id.img_test)
    ImageView imgTest;
    @BindView(R.id.ll_progress_bar)
    RelativeLayout mLoading;

    @BindView(R.id.webview)
    WebView mWebView;

    private CameraController cameraRenderer;
    private FaceOrientationDetector orientationDetector;

    /**
     * Network calls are posted here so they stay off the main thread; it is quit in onDestroy.
     */
    private HandlerThread requestThread;
    private Handler requestHandler;
    private Handler mainHandler;

    private AlertDialog tipsDialog;

    /**
     * Volatile because it is read in onFaceQuality, on the surface view's calling thread, and
     * written both in the bitmap callback and on the main thread in tryAgain.
     */
    private volatile boolean uploading = false;
    /**
     * Touched only on the main thread, through runOnUiThread, the timer callbacks and tryAgain, so
     * it needs no synchronisation.
     */
    private boolean countingDown = false;
    /**
     * Written by the detect response and read when building the facial-features result; the
     * requests are chained, so it is always set before it is read.
     */
    private double faceScore;

    /**
     * Held so setResultReady can hand the result to the page when the page asks for it, after
     * loading.
     */
    private String resultJson;

    private DialogFactory dialogHelper;

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while the user waits for the countdown and the analysis.
        getWindow().setFlags(
                       WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_analysis);

        StatusBarUtil.setStatusBar(this, true);
        StatusBarHelper.init(this);

        initViews();
    }

    private void initViews() {
        // Must run before anything below touches the bound views, including the surface view and
        // the WebView.
        ButterKnife.bind(this);

        UiUtils.setFullScreen(this);

        mainHandler = new Handler(getMainLooper());

        requestThread = new HandlerThread("request");
        requestThread.start();
        requestHandler = new Handler(requestThread.getLooper());

        dialogHelper = new DialogFactory(this);

        cameraRenderer = new CameraController(this);
        orientationDetector = new FaceOrientationDetector(this);
        // The surface view receives the camera controller and orientation detector before this
        // activity is registered as its face-quality listener.
        glSurfaceView.init(cameraRenderer, orientationDetector);
        glSurfaceView.setFaceQualityCallBack(this);

        configureWebView();
    }

    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();

        settings.setUseWideViewPort(true);
        //适应内容大小
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);

        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        // Remote inspection of WebView contents is enabled only on debuggable builds, and only on
        // API 19 and later, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            if (debuggable) {
                mWebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTPS pages may not load HTTP subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera is reopened on every resume, paired with stopCamera in onPause.
        startCamera();
    }

    private void startCamera() {
        UiUtils.setFullScreen(this);
        // Order: open the camera, take the wake lock, resume and show the GL view, then start the
        // preview.
        cameraRenderer.openCamera();

        UiUtils.acquireWakeLock(this);
        glSurfaceView.onResume();
        glSurfaceView.setVisibility(View.VISIBLE);
        cameraRenderer.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    private void stopCamera() {
        UiUtils.releaseWakeLock();
        glSurfaceView.setVisibility(View.INVISIBLE);
        cameraRenderer.closeCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Tears down the camera, the GL view, the sensor listener and the request thread; quitting
        // the looper drops any request not yet started.
        stopCamera();
        glSurfaceView.onPause();
        orientationDetector.stop();
        requestThread.quit();

        super.onDestroy();

        dialogHelper.detach();


        // Detaches the clients so no callback reaches the finished activity, blanks the content
        // and history, then destroys the WebView and drops the reference.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onFaceQuality(int quality) {
        // Once a capture is uploading, quality updates are ignored so no new countdown or capture
        // can begin.
        if (uploading) {
            return;
        }

        // Quality codes are compared with MakeupEnums.FaceQuality ordinals. No face hides all
        // prompts and cancels a running countdown.
        if (quality == MakeupEnums.FaceQuality.MegMakeUpFaceQualityNoFace.ordinal()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    imgFace.setVisibility(View.INVISIBLE);
                    tvlookCamera.setVisibility(View.INVISIBLE);
                    tvStill.setVisibility(View.INVISIBLE);
                    tvTime.setVisibility(View.INVISIBLE);

                    if (countingDown) {
                        countDownTimer.cancel();
                        countingDown = false;
                    }
                }
            });

        } else if (quality == MakeupEnums.FaceQuality.MegMakeUpFaceQualityOk.ordinal()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Repeated Ok frames arrive continuously; the flag makes only the first one
                    // start the countdown.
                    if (!countingDown) {
                        imgFace.setVisibility(View.VISIBLE);
                        imgFace.setActivated(true);

                        tvlookCamera.setVisibility(View.INVISIBLE);
                        tvStill.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);

                        //counting
                        tvTime.setText("3");

                        countDownTimer.start();
                        countingDown = true;
                    }
                }
            });

        } else {
            // Any other quality means a face is seen but not usable: the look-at-camera tip is
            // shown and a running countdown is cancelled.
            runOnUiThread(new Runnable() {
                public void run() {
                    imgFace.setVisibility(View.VISIBLE);
                    imgFace.setActivated(false);

                    tvlookCamera.setVisibility(View.VISIBLE);
                    tvStill.setVisibility(View.INVISIBLE);
                    tvTime.setVisibility(View.INVISIBLE);

                    if (countingDown) {
                        countDownTimer.cancel();
                        countingDown = false;
                    }
                }
            });
        }
    }

    /**
     * Runs 3300 ms with 1000 ms ticks. onTick gets the time left, and integer division shows about
     * 3300→3, 2300→2 and 1300→1; a tick with 1000 ms or less left is skipped, so the text never
     * shows 0.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3300, 1000) {
        @Override
        public void onTick(long l) {
            Log.d("mmm", "onTick: num=" + l);
            if (l > 1000) {
                tvTime.setText("" + (l / 1000));
            }
        }

        @Override
        public void onFinish() {
            // On finish, the countdown prompts give way to the loading overlay before the capture
            // starts.
            tvTime.setVisibility(View.INVISIBLE);
            tvStill.setVisibility(View.INVISIBLE);
            imgFace.setVisibility(View.INVISIBLE);

            mLoading.setVisibility(View.VISIBLE);
            captureFace();
        }
    };

    private void captureFace() {
        glSurfaceView.getCameraRender().takePicture(true, new BitmapListener() {
            @Override
            public void onBitmap(final Bitmap bitmap) {

                // Android Base64.DEFAULT wraps the output with line breaks; the same string is
                // sent to all three requests and embedded in the result.
                byte[] bytes = BitmapUtils.toPngBytes(bitmap);
                byte[] bytesEncode = Base64.encode(bytes, Base64.DEFAULT);
                final String base64 = new String(bytesEncode);

                // Set before the upload is posted, so quality callbacks arriving meanwhile are
                // ignored.
                uploading = true;

                requestHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage(base64);
                    }
                });

                // The captured frame is shown in imgTest and the camera is stopped on the UI
                // thread while the requests run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgTest.setImageBitmap(bitmap);
                        imgTest.setVisibility(View.VISIBLE);

                        stopCamera();
                    }
                });
            }
        });
    }

    private void uploadImage(final String base64) {
        HttpManager.detectFace(base64, new ResponseListener() {
            @Override
            public void onResponse(String str) {
                Log.d("AnalysisActivity", "onSuccess: str=" + str);

                // 解析接口返回信息
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // A response without "faces" is treated as failure. Only the first face is
                    // used; an empty array makes get(0) throw JSONException, which also leads to
                    // showFailure.
                    if (jsonObject.has("faces")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("faces");
                        Gson gson = new Gson();
                        DetectBean faceBean = gson.fromJson(jsonArray.get(0).toString(), DetectBean.class);

                        faceScore = computeScore(faceBean);

                        Log.d("AnalysisActivity", "onSuccess: score = " + faceScore);
                        // The chain continues only after a face was found and scored, reusing the
                        // same Base64 image.
                        requestSkinAnalysis(base64);
                    } else {
                        showFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailure();
                }
            }

            @Override
            public void onFailure(int i, byte[] bytes) {
                Log.d("AnalysisActivity", "detect onFailure: code=" + i);
                showFailure();

            }
        });
    }

    private void requestSkinAnalysis(final String base64) {

        HttpManager.analyzeSkin(base64, new ResponseListener() {
            @Override
            public void onResponse(final String str) {
                Log.d("AnalysisActivity", "onSuccess: str=" + str);

                // Only a non-null body moves on; the skin result is passed along as a raw string.
                if (str != null) {
                    requestFacialFeatures(base64, str);
                }
            }

            @Override
            public void onFailure(int i, byte[] bytes) {
                Log.d("AnalysisActivity", "skinAnalysis onFailure: code=" + i);
                showFailure();
            }
        });
    }

    private void requestFacialFeatures(final String base64, final String skinResult) {

        HttpManager.detectFacialFeatures(base64, new ResponseListener() {
            @Override
            public void onResponse(final String str) {
                Log.d("AnalysisActivity", "onSuccess: str=" + str);

                if (str != null) {

                    // Runs on the HTTP callback thread; the result is stored before the
                    // main-thread post, so setResultReady can read it later.
                    final String resultJson = buildResultJson(base64, faceScore, skinResult, str);

                    AnalysisActivity.this.resultJson = resultJson;

                    //show in webview
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed while the requests ran; the UI
                            // is then left untouched.
                            if (isDestroyed()) {
                                return;
                            }
                            mLoading.setVisibility(View.INVISIBLE);

                            showWebResult(resultJson);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, byte[] bytes) {
                Log.d("AnalysisActivity", "facialFeatures onFailure: ");
                showFailure();
            }
        });
    }

    /**
     * Shows a toast, then resets to the camera through tryAgain, which does its view work on the
     * main thread.
     */
    private void showFailure() {
        ToastUtils.show(getString(R.string.analysis_failed));
        tryAgain();
    }

    /**
     * Averages the two beauty scores, e.g. male 70 and female 80 give (70 + 80) / 2.0 = 75.0.
     */
    private double computeScore(DetectBean faceBean) {
        return (faceBean.getAttributes()
                        .getBeauty()
                        .getMale_score() + faceBean.getAttributes()
                                                   .getBeauty()
                                                   .getFemale_score()) / 2.0;
    }

    private String buildResultJson(String base64, double score, String skinResult, String facialResult) {

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            // The prefix turns the Base64 text into a PNG data URI the page can use directly as an
            // image source.
            base64 = "data:image/png;base64," + base64;
            jsonObject.put("base64", base64);
            jsonObject.put("score", score);
            jsonObject.put("skinResult", skinResult);
            // skinResult and result are the raw response bodies, stored as JSON strings rather
            // than nested objects.
            jsonObject.put("result", facialResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void showWebResult(String resultContent) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Exposes this activity to page script as window.android, so the page can call the
        // @JavascriptInterface methods below.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setVisibility(View.VISIBLE);

        String url = AppConfig.ANALYSIS_PAGE_URL;

        mWebView.loadUrl(url);
    }


    @JavascriptInterface
    public void animationReady() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("AnalysisActivity", "animationReady: ");
            }
        });
    }

    @JavascriptInterface
    public void setResultReady() {
        // JavaScript interface calls arrive on a WebView background thread, so the work is posted
        // to the main thread, where evaluateJavascript must run.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("AnalysisActivity", "setResultReady: ");
                // resultJson is spliced in as an object literal, e.g.
                // setResult({"base64":"data:image/png;base64,...","score":75.0,...}).
                String script = "setResult(" + resultJson + ")";
                mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        logValue(value);
                    }

                    private void logValue(String value) {
                        Log.d("AnalysisActivity", "onReceiveValue: value = " + value);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void gotoIndex() {
        Log.d("AnalysisActivity", "gotoIndex: ");
        finish();
    }

    @JavascriptInterface
    public void tryAgain() {
        Log.d("AnalysisActivity", "tryAgain: ");
        // Resets on the main thread: hides the loading overlay, web page and captured image,
        // restarts the camera, then clears both flags so the next Ok quality can start a new
        // countdown.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                mLoading.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
                imgTest.setVisibility(View.INVISIBLE);
                startCamera();

                countingDown = false;
                uploading = false;
            }
        });
    }

    @JavascriptInterface
    public void gotoMakeupPage() {
        Log.d("AnalysisActivity", "gotoMakeupPage: ");
        finish();
    }

    @OnClick(R.id.ll_tips)
    void showTips() {
        showTipsDialog();
    }

    private void showTipsDialog() {
        // The dialog is built and sized once, at 280 by 266 dp converted to pixels; later taps
        // reuse and reshow it.
        if (tipsDialog == null) {
            View view = View.inflate(this, R.layout.dialog_analysis_tips, null);
            Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsDialog.dismiss();
                }
            });

            tipsDialog = dialogHelper.showSizedDialog(
                           view, DensityUtils.dpToPx(this, 280.0F), DensityUtils.dpToPx(this, 266.0F));
        } else {
            tipsDialog.show();
        }
    }

}
