package com.tds.poplilive.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.tds.poplilive.Activities.MainActivity;
import com.tds.poplilive.Activities.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Async task that uploads a file to the given Dropbox path, overwriting any existing entry,
 * deletes the local file once it is uploaded and then returns to the main screen.
 */
public class UploadAsyncTask extends AsyncTask<Void, Long, Boolean> {

	private DropboxAPI<?>		mApi;
	private String				mPath;
	private File				mFile;

	private Context				mContext;
	public TDSProgressBar progressBar;

	private DropboxAPI.UploadRequest mRequest;

	public UploadAsyncTask(Context context, DropboxAPI<?> api, String dropboxPath,
			File file) {

		mContext = context;
		mApi = api;
		mPath = dropboxPath;
		mFile = file;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created on the UI thread in onPreExecute. Its onDismiss does nothing.
		progressBar = new TDSProgressBar(mContext) {
			@Override
			public void onDismiss() {

			}
		};
		progressBar.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// Specific Dropbox exceptions are caught before DropboxException, because Java rejects a
		// superclass catch placed ahead of its subclass. Every failure is swallowed and the method
		// returns false.
		try {
			FileInputStream fis = new FileInputStream(mFile);
			// The name is appended directly, so mPath must end with "/". For example, "/backup/" +
			// "a.txt" gives "/backup/a.txt".
			String path = mPath + mFile.getName();

			mRequest = mApi.putFileOverwriteRequest(path, fis, mFile.length(), new ProgressListener() {
				@Override
				public long progressInterval() {
					// Report progress every half-second
					return 500;
				}

				@Override
				public void onProgress(long bytes, long totalBytes) {
					publishProgress(bytes);
				}

			});

			// Returns true only when upload() finishes without throwing.
			if (mRequest != null) {
				mRequest.upload();
				mFile.delete();
				return true;
			}

		} catch (DropboxUnlinkedException e) {

			// Auth has been removed by user or Token Expired
		} catch (DropboxFileSizeException e) {

			// File size too big

		} catch (DropboxPartialFileException e) {

			// User canceled the upload

		} catch (DropboxServerException e) {
			// Server-side exception; nothing special is done with these here.
			int errorCode = e.error;
			if (errorCode == DropboxServerException._401_UNAUTHORIZED) {
				// Unauthorized

			} else if (errorCode == DropboxServerException._403_FORBIDDEN) {
				// Forbidden

			} else if (errorCode == DropboxServerException._404_NOT_FOUND) {
				// Path not found

			}
		} catch (DropboxIOException e) {
			// Network error (no network or cannot connect)

		} catch (DropboxParseException e) {
			// Server response could not be parsed

		} catch (DropboxException e) {

		} catch (FileNotFoundException e) {

		}

		return false;
	}

	/**
	 * A failed upload is told to the user, and the main screen starts either way.
	 * FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
		if (!result) {
			Toast.makeText(mContext, R.string.upload_failed, Toast.LENGTH_LONG).show();
		}
		mContext.startActivity(intent);
	}

}
