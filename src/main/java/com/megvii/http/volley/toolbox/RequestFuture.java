/*
 * Turns Volley's asynchronous callbacks into a blocking Future. The same object is registered as
 * both the response listener and the error listener. Each callback stores its outcome under the
 * object's monitor and calls notifyAll, and doGet waits on that monitor until an outcome is stored
 * or the timeout passes.
 */
package com.megvii.http.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 请求的 {@link Future} 实现, 同时作为响应回调和错误回调, 提供阻塞式获取结果.
 */
public class RequestFuture<T> implements Response.ErrorListener, Response.Listener<T>,
		Future<T> {

	/** 如果 {@link #onResponse(Object)} 已经触发则为true */
	private boolean resultReceived = false;

	/** 请求的返回结果 . */
	private T result;

	/** 失败的错误返回. */
	private VolleyError error;

	/** 用于取消可能需要处理的请求 . */
	private Request<?> request;

	/**
	 * 只能通过 {@link RequestFuture#newFuture} 创建.
	 */
	private RequestFuture() {
	}

	/**  {@link RequestFuture} 的工厂方法 */
	public static <E> RequestFuture<E> newFuture() {
		return new RequestFuture<E>();
	}

	@Override
	public synchronized boolean cancel(boolean mayInterruptIfRunning) {

		if (request == null) {
			return false;
		}

		// Cancels only while no outcome is stored and the request is not already cancelled;
		// otherwise it reports false.
		if (!isDone()) {
			request.cancel();
			return true;
		}
		return false;
	}

	/**
	 * 不带超时时间的阻塞调用
	 */
	@Override
	public T get() throws InterruptedException, ExecutionException {

		try {
			return doGet(null);
		} catch (TimeoutException e) {
			// doGet(null) waits with no time limit, so the checked TimeoutException is not
			// expected here and is rethrown unchecked.
			throw new AssertionError(e);
		}
	}

	/**
	 * 带超时时间的阻塞调用
	 */
	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException,
			ExecutionException, TimeoutException {
		// The timeout is converted to milliseconds first, e.g. get(2, SECONDS) waits up to 2000
		// ms; a zero or negative timeout skips waiting entirely.
		return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
	}

	/**
	 * 阻塞直到请求完成或超时
	 * 
	 * @param timeoutMs
	 *            等待的毫秒数, 为null时一直等待
	 * @return 当前请求的结果
	 */
	private synchronized T doGet(Long timeoutMs)
			throws InterruptedException, ExecutionException,
			TimeoutException {
		// The error is checked before the result, so if both callbacks ran, get() throws instead
		// of returning the result.
		if (error != null) {
			throw new ExecutionException(error);
		}

		if (resultReceived) {
			return result;
		}

		// wait(0) waits until notified, with no time limit.
		if (timeoutMs == null) {
			wait(0);
		} else if (timeoutMs > 0) {
			wait(timeoutMs);
		}

		if (error != null) {
			throw new ExecutionException(error);
		}

		if (!resultReceived) {
			throw new TimeoutException();
		}

		return result;
	}

	@Override
	public boolean isCancelled() {
		if (request == null) {
			return false;
		}
		return request.isCanceled();
	}

	@Override
	public synchronized boolean isDone() {
		return resultReceived || error != null || isCancelled();
	}

	@Override
	public synchronized void onResponse(T response) {
		// The flag, not result, marks completion, because a null response is a valid result.
		resultReceived = true;
		result = response;
		notifyAll();
	}

	@Override
	public synchronized void onErrorResponse(VolleyError error) {
		this.error = error;
		notifyAll();
	}
}
