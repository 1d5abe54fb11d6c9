// Stand-in for Firebase Storage, which can't be had here: a small working store that keeps uploaded bytes in files under java.io.tmpdir and hands back their file:// URLs.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

/**
 * Each bucket is a folder under the root, each object a file at its path. On Android java.io.tmpdir
 * is the app's cache folder.
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE =
            new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Takes a gs://bucket/path URL. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"gs".equals(uri.getScheme()) || uri.getAuthority() == null || uri.getAuthority().isEmpty()) {
            throw new IllegalArgumentException("Not a gs:// storage URL: " + url);
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        return new StorageReference(new File(root, uri.getAuthority()), "").child(path);
    }
}
