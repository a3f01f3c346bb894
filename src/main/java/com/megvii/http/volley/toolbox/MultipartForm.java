/*
 * Builds the body up front. Each addText or addFile appends a part, delimited by the boundary, to
 * an in-memory buffer, and getBytes returns that buffer plus the closing delimiter. getContentType
 * must go with those bytes, because both use the same per-instance boundary.
 */
package com.megvii.http.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A form body, sent as multipart/form-data: text fields and byte[] file fields, in the order they
 * are added.
 */
public class MultipartForm {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * A random UUID makes a clash with field content unlikely, and the boundary stays fixed for
	 * the instance's life.
	 */
	private final String boundary = "----form" + UUID.randomUUID().toString().replace("-", "");
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	/** Adds a text field. */
	public void addText(String name, String value) {
		part("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n",
				(value == null ? "" : value).getBytes(UTF_8));
	}

	/** Adds a file field; its file name is the field's name. */
	public void addFile(String name, byte[] data) {
		part("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n", data == null ? new byte[0] : data);
	}

	private void part(String head, byte[] data) {
		try {
			body.write(("--" + boundary + "\r\n" + head).getBytes(UTF_8));
			body.write(data);
			body.write("\r\n".getBytes(UTF_8));
		} catch (IOException e) {
			// The checked exception from the stream's write is rethrown unchecked, so callers of
			// addText and addFile need no try block.
			throw new IllegalStateException(e);
		}
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	/**
	 * Works on a copy of the buffer, so getBytes can be called more than once, for example on a
	 * retry, and fields added later still appear.
	 */
	public byte[] getBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] fields = body.toByteArray();
		out.write(fields, 0, fields.length);
		byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF_8);
		out.write(end, 0, end.length);
		return out.toByteArray();
	}
}
