/*
 * Builds the SDK's HTTP calls and hands them to the request queue owned by RequestManager: form
 * posts for authorization and source upload, a JSON post for product queries, and a blocking
 * download into a file. The two private helpers build the Volley request, return the given header
 * map from getHeaders, and map every failure to a status code and body for MakeupCallback. The
 * posting methods report results only through that callback, while downloadFile waits on a
 * RequestFuture and returns a boolean.
 */
package com.megvii.makeup.sdk;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.megvii.http.volley.toolbox.MultipartForm;
import com.megvii.http.volley.toolbox.MultipartRequest;
import com.megvii.http.volley.toolbox.RequestFuture;
import com.megvii.makeup.sdk.extract.CryptoUtil;
import com.megvii.makeup.sdk.extract.ListenerRequest;
import com.megvii.makeup.sdk.extract.Logger;
import com.megvii.makeup.sdk.extract.RequestManager;
import com.megvii.makeup.sdk.listener.MakeupCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeupApi {
	public static String LICENSE_URL = "http://127.0.0.1:18081/access";
	/**
	 * Read once when the class loads: a set system property wins, otherwise the literal default
	 * applies, so later property changes have no effect.
	 */
	public static String PRODUCT_URL = System.getProperty("facestyle.productUrl", "http://127.0.0.1:18082/products");
	public static String MATERIAL_URL = System.getProperty("facestyle.materialUrl", "http://127.0.0.1:18082/image/");
	public static String API_KEY = "";
	public static String API_SECRET = "";

	private static MakeupApi instance = null;

	/**
	 * Creates the instance on the first call and returns the same one afterwards; the class keeps
	 * no per-request state.
	 */
	public static MakeupApi getInstance() {
		if (instance == null) {
			instance = new MakeupApi();
		}
		return instance;
	}

	/**
	 * 上传底图
	 * 
	 * @param url
	 *            网络请求地址
	 * @param token
	 *            验证
	 * @param time
	 *            请求的时间戳
	 * @param sourceFile
	 *            底图数据
	 * @param referenceUrl
	 *            参考地址
	 */
	public void uploadSourceFile(Context context, String url, String token,
			long time, byte[] sourceFile, String referenceUrl,
			MakeupCallback callback) {
		MultipartForm form = new MultipartForm();
		form.addText("token", token);
		// The timestamp is sent as its decimal text, e.g. 1500 becomes "1500".
		form.addText("time", time + "");
		form.addText("reference_url", referenceUrl);
		form.addFile("source_file", sourceFile);
		// A fresh empty header map means getHeaders adds no extra headers.
		postForm(context, url, form,new HashMap<String, String>(), callback);

	}


	/**
	 * 请求授权
	 *
	 * @param url
	 *            请求的网络地址
	 * @param apikey
	 *            用于验证的apiKey
	 * @param secret
	 *            用于验证的secret
	 * @param sign
	 *            签名, 同时用于加密extra
	 * @param did
	 *            设备ID
	 * @param interQid
	 *            内部ID
	 * @param exterQid
	 *            外部ID
	 * @param authMsg
	 *            授权信息
	 * @param product_name
	 *            产品名称
	 * @param product_colorno
	 *            产品色号
	 * @param product_brand
	 *            产品品牌
	 * @param product_type
	 *            产品类型
	 * @param product_ids
	 *            产品ids
	 */
	public void requestAccess(Context context, String url, String apikey,
			String secret, String sign, String did, String interQid, String exterQid, String authMsg,
			String product_name, String product_colorno, String product_brand,
			String product_type, String[] product_ids, MakeupCallback callback) {
		MultipartForm form = new MultipartForm();
		form.addText("sign", sign);
		form.addText("api_key", apikey);
		form.addText("api_secret", secret);
		form.addText("auth_msg", authMsg);
		form.addText("version", "1");
		Map<String, Object> params = new HashMap<String, Object>();
		// The device id and both qids are always put, while each product field is included only
		// when it is non-null.
		params.put("did", did);
		params.put("internal_qid", interQid);
		params.put("external_qid", exterQid);
		if (product_name != null) {
			params.put("product_name", product_name);
		}
		if (product_colorno != null) {
			params.put("product_colorno", product_colorno);
		}
		if (product_brand != null) {
			params.put("product_brand", product_brand);
		}
		if (product_type != null) {
			params.put("product_type", product_type);
		}
		if (product_ids != null) {
			params.put("product_ids", product_ids);
		}
		JSONObject jsonObject = new JSONObject(params);
		// The JSON text is passed with sign as the key to CryptoUtil.encryptWithKey, and the
		// returned value is sent as the extra form field.
		String extra = CryptoUtil.encryptWithKey(sign, jsonObject.toString());
		form.addText("extra", extra);
		Logger.debug("device getAccess", "did : " + did);
		Logger.debug("device getAccess", "interQid : " + interQid);
		Logger.debug("device getAccess", "exterQid : " + exterQid);
		Logger.debug("getAccess", "sign = " + sign);
		Logger.debug("getAccess", "apiKey = " + apikey);
		Logger.debug("getAccess", "authMsg = " + authMsg);
		Logger.debug("getAccess", "encrypted = " + extra);
		postForm(context, url, form, new HashMap<String, String>(), callback);
	}

	/**
	 * 查询商品
	 * 
	 * @param url
	 *            请求的网络地址
	 * @param sign
	 *            签名
	 * @param product_name
	 *            产品名称
	 * @param product_colorno
	 *            商品色号
	 * @param product_brand
	 *            商品品牌
	 * @param product_type
	 *            商品类型
	 * @param product_ids
	 *            产品ID
	 * @param gtin
	 *            商品gtin
	 */
	public void queryProducts(Context context, String url, String sign,
			String product_name,
			String product_colorno, String product_brand,
			String product_type, String[] product_ids, String[] gtin,
			MakeupCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// Only sign is always present; each filter is added only when non-null, and the String
		// arrays are wrapped in JSONArray.
		try {
			jsonObject.put("sign", sign);
			if (product_type != null) {
				jsonObject.put("product_type", product_type);
			}

			if (product_brand != null) {
				jsonObject.put("product_brand", product_brand);
			}

			if (product_name != null) {
				jsonObject.put("product_name", product_name);
			}

			if (product_colorno != null) {
				jsonObject.put("product_colorno", product_colorno);
			}

			if (product_ids != null) {
				JSONArray jsonArray = new JSONArray(product_ids);
				jsonObject.put("product_ids", jsonArray);

			}
			if (gtin != null) {
				JSONArray jsonArray = new JSONArray(gtin);
				jsonObject.put("gtin", jsonArray);
			}

		} catch (JSONException e) {
			// A JSONException is printed, and the request still goes out with whatever fields were
			// added before the exception.
			e.printStackTrace();
		}
		postJson(context, url, jsonObject, new HashMap<String, String>(), callback);

	}

	private void postJson(Context context, String url, JSONObject jsObject,final Map<String, String> heads,
			final MakeupCallback callback) {

		// Volley parses the reply as a JSON object, and the listener hands its string form to
		// onSuccess.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				// 请求方法: POST
				1, url,
				jsObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject responseObject) {
				if (callback != null) {
					callback.onSuccess(responseObject.toString());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

				// Failures with no HTTP response (a null error, or a null networkResponse as with
				// a timeout or no connection) become code -1 with the bytes of "timeout
				// exception"; all others pass the real status code and raw body.
				if (volleyError == null) {
					Logger.warn("volleyError", "in null");
					if (callback != null) {
						callback.onFailure(-1, "timeout exception".getBytes());
					}
				} else if (volleyError.networkResponse == null) {
					Logger.warn("volleyError", "networkResponse in null");
					if (callback != null) {
						callback.onFailure(-1, "timeout exception".getBytes());
					}
				} else {
					if (callback != null) {
						callback.onFailure(
								volleyError.networkResponse.statusCode,
								volleyError.networkResponse.data);
					}
					Logger.warn("response Fail",
							"code: " + volleyError.networkResponse.statusCode + " data: "
									+ new String(volleyError.networkResponse.data));
				}
			}
		}){
			@Override
			public Map<String, String> getHeaders() {
				// Headers come only from the map passed in, and every public method here passes an
				// empty one.
				return heads;
			}
		};

		// The request is only queued, so this method returns before it runs.
		RequestManager.getInstance(context).addToRequestQueue(jsonObjectRequest);
	}

	private void postForm(Context context, String url, MultipartForm form,final Map<String, String> heads,
			final MakeupCallback callback) {

		MultipartRequest stringRequest = new MultipartRequest(

				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String responseText) {
						// Besides notifying the callback, successful replies are logged at warn
						// level.
						if (callback != null) {
							callback.onSuccess(responseText);
						}

						Logger.warn("response:", responseText);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {

						// Uses the same failure mapping as postJson.
						if (volleyError == null) {
							Logger.warn("volleyError", "in null");
							if (callback != null) {
								callback.onFailure(-1, "timeout exception".getBytes());
							}
						} else if (volleyError.networkResponse == null) {
							Logger.warn("volleyError", "networkResponse in null");
							if (callback != null) {
								callback.onFailure(-1, "timeout exception".getBytes());
							}
						} else {
							if (callback != null) {
								callback.onFailure(
										volleyError.networkResponse.statusCode,
										volleyError.networkResponse.data);
							}
							Logger.warn("response Fail",
									"code: " + volleyError.networkResponse.statusCode + " data: "
											+ new String(volleyError.networkResponse.data));
						}
					}
				}){
			@Override
			public Map<String, String> getHeaders() {
				return heads;
			}
		};

		// The form is attached before queuing, so it is in place before any dispatcher can pick up
		// the request.
		stringRequest.setForm(form);
		RequestManager.getInstance(context).addToRequestQueue(stringRequest);

	}
	
	/**
	 * Blocks the calling thread until the download completes, fails, or 50 * 1000 ms (50 seconds)
	 * pass; returns true only once the body has been written to the file.
	 */
	public boolean downloadFile(Context context, String downloadUrl,
			File file) {
		Thread.currentThread().getId();

		// Missing parent folders are created first so that FileOutputStream can open the target.
		File floder = file.getParentFile();
		if (!floder.exists()) {
			floder.mkdirs();
		}
		boolean status = false;
		RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
		// The future serves as both the success and the error listener, so either outcome wakes
		// the get() below.
		ListenerRequest mRequest = new ListenerRequest(downloadUrl, future, future);
		RequestManager.getInstance(context).addToRequestQueue(mRequest);
		try{
			// A failed request surfaces here as an ExecutionException that wraps the VolleyError.
			NetworkResponse response = future.get(50 * 1000, TimeUnit.MILLISECONDS);
			FileOutputStream os = null;
			os = new FileOutputStream(file);
			try {
				// The whole body is written in one call, and the stream is closed even if the
				// write throws.
				os.write(response.data);
			} finally {
				os.close();
			}
			status = true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Every caught exception only prints its stack trace, which leaves status false.
		return status;
	}
}
