package com.quatato.nyx.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import com.pelverio.olapic.OlapicContentExtKt;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.api.NyxOlapic;
import com.quatato.nyx.feature.homefeed.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class MyLookTest {

    /** LOOK-3, LOOK-4: a picked photo gets a caption and the poster's details, is posted, and is then a media item of the social server. */
    @Test
    public void captionedPhotoIsPosted() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "look.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String hashtag = "look" + System.nanoTime();
        String caption = "Red lips #" + hashtag;
        Activity result = Start.launch(Start.intent(
                "https://www.quatato.com/mylookresult?photo-uri=" + Uri.encode(Uri.fromFile(photo).toString()), null));
        Start.tap(Start.view(result, "nextArrow"));
        ((EditText) result.findViewById(com.quatato.nyx.R.id.captionInput)).setText(caption);
        Thread.sleep(800);
        Start.tap(result.findViewById(com.quatato.nyx.R.id.nextButton));

        Activity info = Start.launch(((ShadowActivity) Shadow.extract(result)).getNextStartedActivity());
        ((EditText) info.findViewById(com.quatato.nyx.R.id.emailInput)).setText("look" + System.nanoTime() + "@example.com");
        ((EditText) info.findViewById(com.quatato.nyx.R.id.displayNameInput)).setText("Looker");
        ((CheckBox) info.findViewById(com.quatato.nyx.R.id.agreeCheckBox)).setChecked(true);
        Start.tap(info.findViewById(com.quatato.nyx.R.id.postButton));

        assertEquals(MainActivity.class.getName(),
                ((ShadowActivity) Shadow.extract(info)).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, OlapicContentExtKt.search(NyxOlapic.INSTANCE.getContentApi(), null,
                Collections.singletonList(hashtag)).execute().body().getData().getMedia().size());
    }
}
