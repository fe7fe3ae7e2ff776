package com.fenmevik.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Builds thumbnails with Android's own decoders: scaled bitmaps, content URIs, image files and
 * http(s) images, video frames and the album art of audio. A thumbnail of a given size fits in a
 * square of that size.
 */
public class ThumbnailBuilder {
	private final Context context;

	public ThumbnailBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Scales the bitmap into width x height: centerCrop fills the box and crops what is over,
	 * otherwise the whole bitmap fits inside it. A radius above 0 rounds the corners. filter
	 * smooths the scaling; without upscale a smaller bitmap keeps its size.
	 */
	public static Bitmap scaleBitmap(Bitmap source, int width, int height, boolean centerCrop,
			float radius, boolean filter, boolean upscale) {
		if (source == null) {
			return null;
		}
		float scaleX = (float) width / source.getWidth();
		float scaleY = (float) height / source.getHeight();
		float scale = centerCrop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
		if (!upscale) {
			scale = Math.min(scale, 1f);
		}
		int outWidth = Math.max(1, Math.min(width, Math.round(source.getWidth() * scale)));
		int outHeight = Math.max(1, Math.min(height, Math.round(source.getHeight() * scale)));

		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((outWidth - source.getWidth() * scale) / 2f,
				(outHeight - source.getHeight() * scale) / 2f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(filter);

		Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		if (radius > 0) {
			BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);
			canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
		} else {
			canvas.drawBitmap(source, matrix, paint);
		}
		return result;
	}

	/**
	 * Decodes the content at no less than width x height, subsampled by powers of two.
	 */
	public Bitmap loadThumbnail(Uri uri, int width, int height) throws FileNotFoundException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return decode(read(in), width, height);
		} catch (IOException e) {
			throw missing(uri.toString(), e);
		}
	}

	public Bitmap loadScaledThumbnail(Uri uri, int width, int height, boolean centerCrop,
			float radius, boolean filter, boolean upscale) throws FileNotFoundException {
		return scaleBitmap(loadThumbnail(uri, width, height), width, height, centerCrop, radius,
				filter, upscale);
	}

	/**
	 * The image at a file, http or https url. A url that cannot be read throws
	 * FileNotFoundException, caused by the network error (a SocketException when the server is
	 * unreachable).
	 */
	public static Bitmap createImageThumbnail(String url, Map<String, String> headers, int size)
			throws FileNotFoundException {
		InputStream in = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			in = connection.getInputStream();
			return fit(decode(read(in), size, size), size);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw missing(url, e);
		} finally {
			close(in);
		}
	}

	/** A frame of the video at the url. */
	public static Bitmap createVideoThumbnail(String url, Map<String, String> headers, int size) {
		MediaMetadataRetriever retriever = open(url, headers);
		try {
			return fit(retriever.getFrameAtTime(-1), size);
		} finally {
			release(retriever);
		}
	}

	/** The album art embedded in the audio at the url, or null when it has none. */
	public static Bitmap createAudioThumbnail(String url, Map<String, String> headers, int size) {
		MediaMetadataRetriever retriever = open(url, headers);
		try {
			byte[] picture = retriever.getEmbeddedPicture();
			return picture == null ? null : fit(decode(picture, size, size), size);
		} finally {
			release(retriever);
		}
	}

	private static MediaMetadataRetriever open(String url, Map<String, String> headers) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Uri uri = Uri.parse(url);
		if ("file".equals(uri.getScheme())) {
			retriever.setDataSource(uri.getPath());
		} else {
			retriever.setDataSource(url, headers);
		}
		return retriever;
	}

	private static void release(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (IOException ignored) {
		}
	}

	private static Bitmap fit(Bitmap bitmap, int size) {
		return scaleBitmap(bitmap, size, size, false, 0, true, false);
	}

	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			close(in);
		}
	}

	private static void close(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException ignored) {
		}
	}

	private static FileNotFoundException missing(String url, IOException cause) {
		FileNotFoundException missing = new FileNotFoundException(url);
		missing.initCause(cause);
		return missing;
	}
}
