/*
 * Robolectric tests of the "share your look" flow, from a photo file to the screens that caption,
 * edit, save or post it. Each test drives the flow by launching the intent that the previous
 * screen recorded through its ShadowActivity, or by feeding back an activity result by hand. photo
 * writes a solid red image of a given size into the app's cache, and uploadRow scrolls the home
 * feed until the share-your-look row is bound. The camera test relies on the CameraFrame shadow,
 * which reads the file named by the nyx.camera.image property when a picture is taken.
 */
package com.quatato.nyx.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import com.pelverio.olapic.OlapicContentExtKt;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.api.NyxOlapic;
import com.quatato.nyx.feature.homefeed.activity.MainActivity;
import com.quatato.nyx.feature.homefeed.viewholder.UploadViewHolder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Native graphics mode lets Bitmap compress and decode work on real pixels, so the decoded widths
 * and heights checked below are genuine.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLookTest {

    /** A picked photo gets a caption and the poster's details, is posted, and is then a media item of the social server. */
    @Test
    public void captionedPhotoIsPosted() throws Exception {
        File photo = photo(Bitmap.CompressFormat.PNG, 40, 40);
        // nanoTime makes the hashtag unique to this run, so the search at the end can expect
        // exactly one media item.
        String hashtag = "look" + System.nanoTime();
        String caption = "Red lips #" + hashtag;
        // Uri.encode escapes the ':' and '/' of the file URI, so the whole URI travels as the
        // single photo-uri parameter value.
        Activity result = Start.launch(Start.intent(
                "https://www.quatato.com/mylookresult?photo-uri=" + Uri.encode(Uri.fromFile(photo).toString()), null));
        Start.tap(Start.view(result, "nextArrow"));
        ((EditText) result.findViewById(R.id.captionInput)).setText(caption);
        Start.tap(result.findViewById(R.id.nextButton));

        // Robolectric does not start the next screen itself, so the info screen is launched from
        // the intent the result screen recorded.
        Activity info = Start.launch(((ShadowActivity) Shadow.extract(result)).getNextStartedActivity());
        ((EditText) info.findViewById(R.id.emailInput)).setText("look" + System.nanoTime() + "@example.com");
        ((EditText) info.findViewById(R.id.displayNameInput)).setText("Looker");
        ((CheckBox) info.findViewById(R.id.agreeCheckBox)).setChecked(true);
        Start.tap(info.findViewById(R.id.postButton));

        assertEquals(MainActivity.class.getName(),
                ((ShadowActivity) Shadow.extract(info)).getNextStartedActivity().getComponent().getClassName());
        // The social server is searched by the unique hashtag, so a count of 1 shows that this
        // post reached it.
        assertEquals(1, OlapicContentExtKt.search(NyxOlapic.INSTANCE.getContentApi(), null,
                Collections.singletonList(hashtag)).execute().body().getData().getMedia().size());
    }

    /** "share your look" from the library: the photo the system's picker hands back opens in the look editor. */
    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        File photo = photo(Bitmap.CompressFormat.PNG, 40, 30);
        Activity main = Start.launch(Start.intent(null, null));
        Start.tap(uploadRow(main).findViewById(R.id.openFromLibraryButton));
        ShadowActivity shadow = Shadow.extract(main);
        // The library button starts the system picker for a result, and receiveResult answers it
        // as if the user had picked the file.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Uri.fromFile(photo).toString(), opened.getData().getQueryParameter("photo-uri"));
        Activity editor = Start.launch(opened);
        assertNotNull(((ImageView) editor.findViewById(R.id.photoImageView)).getDrawable());
        // An editor opened from the library has no save button, while one opened from the camera
        // has one.
        assertNull(Start.view(editor, "saveButton"));
    }

    /** "share your look" with the camera: the app's camera screen takes the camera's picture, upright, to the editor, which saves it to the gallery. */
    @Test
    @Config(shadows = CameraFrame.class)
    public void cameraPhotoOpensInTheEditor() throws Exception {
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera id 0 is registered as a back camera mounted at 90 degrees, which makes the app
        // turn the captured picture a quarter turn.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The property must be set before the capture tap, because CameraFrame reads the file only
        // inside takePicture.
        System.setProperty("nyx.camera.image", photo(Bitmap.CompressFormat.JPEG, 60, 80).getPath());
        Activity main = Start.launch(Start.intent(null, null));
        Start.tap(uploadRow(main).findViewById(R.id.takePhotoButton));
        ShadowActivity shadow = Shadow.extract(main);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();

        Activity camera = Start.launch(asked.intent);
        Start.tap(camera.findViewById(R.id.captureButton));
        ShadowActivity cameraShadow = Shadow.extract(camera);
        // The camera screen's result is passed to the home screen's onActivityResult with the
        // request code it was started with.
        shadow.callOnActivityResult(asked.requestCode, cameraShadow.getResultCode(), cameraShadow.getResultIntent());

        Intent opened = shadow.getNextStartedActivity();
        Bitmap taken = BitmapFactory.decodeStream(new FileInputStream(Uri.parse(opened.getData().getQueryParameter("photo-uri")).getPath()));
        // The file was written 60 wide by 80 tall; after the quarter turn the picture is 80 wide
        // by 60 tall.
        assertEquals(80, taken.getWidth());
        assertEquals(60, taken.getHeight());
        Activity editor = Start.launch(opened);
        Start.tap(Start.view(editor, "saveButton"));
        assertEquals(editor.getString(R.string.photo_save_to_library_success), ShadowToast.getTextOfLatestToast());
    }

    /** A plain image of this size in the app's cache, as a gallery or camera would hold it. */
    static File photo(Bitmap.CompressFormat format, int width, int height) throws Exception {
        // The name depends only on size and format, so two calls with the same arguments write to
        // the same file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "look" + width + "x" + height + "." + format.name().toLowerCase());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The image is filled with red so that it has visible content. The quality value of 90
            // has no effect on PNG output.
            bitmap.eraseColor(Color.RED);
            bitmap.compress(format, 90, out);
        }
        return photo;
    }

    /** Scrolls the home feed to its "share your look" row. */
    private static View uploadRow(Activity main) throws Exception {
        RecyclerView feed = (RecyclerView) Start.view(main, "recyclerView");
        // Rows that are off screen have no view holder, so each position is scrolled to and the
        // main looper is run for 100 ms and settled before the lookup.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            ((ShadowLooper) Shadow.extract(Looper.getMainLooper())).idleFor(Duration.ofMillis(100));
            Start.settle();
            RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(i);
            if (row instanceof UploadViewHolder) {
                return row.itemView;
            }
        }
        // If no row is an UploadViewHolder, the test fails with this message.
        throw new AssertionError("no share-your-look row in the feed");
    }
}
