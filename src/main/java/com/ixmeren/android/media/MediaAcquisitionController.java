package com.ixmeren.android.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user choose a photo or video, or take one with the camera, for a fragment. The pickers
 * are started with the fragment's startActivityForResult, so their results come back to the
 * fragment, which hands them to onActivityResult. The media ends up in a temp file of the app's
 * cache (folder "media", shared with the camera through the FileProvider AUTHORITY_SUFFIX).
 */
public class MediaAcquisitionController {

    private static final Logger LOG = new Logger(MediaAcquisitionController.class);

    public static final int REQUEST_CHOOSE = 0x4d01;
    public static final int REQUEST_PHOTO = 0x4d02;
    public static final int REQUEST_VIDEO = 0x4d03;
    public static final String AUTHORITY_SUFFIX = ".media";

    private final Fragment fragment;
    private File currentTempFile;
    private String currentMimeType;
    /** Where the camera writes, until its result arrives. */
    private File captureFile;
    private String captureMimeType;

    public MediaAcquisitionController(Fragment fragment) {
        this.fragment = fragment;
    }

    public File getCurrentTempFile() {
        return currentTempFile;
    }

    public String getCurrentTempFilepath() {
        return currentTempFile == null ? null : currentTempFile.getAbsolutePath();
    }

    public String getCurrentMimeType() {
        return currentMimeType;
    }

    public void removeCurrentTempFile() {
        if(currentTempFile != null && !currentTempFile.delete()) {
            LOG.w("Could not delete " + currentTempFile);
        }
        currentTempFile = null;
        currentMimeType = null;
    }

    /**
     * Asks whether to choose existing media, take a photo or record a video, then starts that
     * picker.
     */
    public void promptForMedia() {
        Context context = fragment.getActivity();
        String[] choices = new String[] {
                context.getString(R.string.media_choose),
                context.getString(R.string.media_take_photo),
                context.getString(R.string.media_record_video)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.media_prompt)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if(which == 0) {
                                choose();
                            }
                            else {
                                capture(which == 1);
                            }
                        }
                        catch(Exception e) {
                            LOG.e("Could not start the media picker", e);
                        }
                    }
                })
                .show();
    }

    private void choose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_CHOOSE);
    }

    private void capture(boolean photo) throws IOException {
        Context context = fragment.getActivity();
        captureMimeType = photo ? "image/jpeg" : "video/mp4";
        captureFile = createTempFile(captureMimeType);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, captureFile);
        Intent intent = new Intent(photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, photo ? REQUEST_PHOTO : REQUEST_VIDEO);
    }

    /**
     * A chosen item is copied into a new temp file; a capture keeps the file the camera wrote. Either
     * replaces the current file. A cancelled or empty capture is deleted; other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CHOOSE) {
            if(resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                try {
                    copyToTempFile(data.getData(), data.getType());
                }
                catch(IOException e) {
                    LOG.e("Could not read the chosen media", e);
                }
            }
        }
        else if((requestCode == REQUEST_PHOTO || requestCode == REQUEST_VIDEO) && captureFile != null) {
            if(resultCode == Activity.RESULT_OK && captureFile.length() > 0) {
                setCurrent(captureFile, captureMimeType);
            }
            else {
                captureFile.delete();
            }
            captureFile = null;
        }
    }

    /**
     * The type comes from the content resolver, else the result, else the name's extension; only
     * images and videos are taken.
     */
    private void copyToTempFile(Uri uri, String resultType) throws IOException {
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        String mimeType = resolver.getType(uri);
        if(mimeType == null) {
            mimeType = resultType;
        }
        if(mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        if(mimeType == null || !(mimeType.startsWith("image/") || mimeType.startsWith("video/"))) {
            LOG.w("Not a photo or video: " + uri + " (" + mimeType + ")");
            return;
        }
        File file = createTempFile(mimeType);
        InputStream in = resolver.openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[65536];
            int n;
            while((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        finally {
            in.close();
            out.close();
        }
        setCurrent(file, mimeType);
    }

    private void setCurrent(File file, String mimeType) {
        removeCurrentTempFile();
        currentTempFile = file;
        currentMimeType = mimeType;
    }

    private File createTempFile(String mimeType) throws IOException {
        File dir = new File(fragment.getActivity().getCacheDir(), "media");
        dir.mkdirs();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if(extension == null) {
            extension = mimeType.substring(mimeType.indexOf('/') + 1);
        }
        return File.createTempFile("media", "." + extension, dir);
    }
}
