package com.obvodor.footballtracker.images;

/**
 * Progress and outcome of a picture upload, reported by UploadImageService to the screen that
 * started it.
 */
public interface UploadImageInterface {

    void onUploadProgressUpdate(int progress);

    void onUploadSuccess();

    void onUploadFail(String message);

    /**
     * Receives the URL the uploaded picture can be downloaded from.
     */
    void onUploadComplete(String downloadUrl);
}
