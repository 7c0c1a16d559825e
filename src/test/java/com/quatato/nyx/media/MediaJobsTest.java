package com.quatato.nyx.media;

import android.app.Activity;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.StartAccess;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class MediaJobsTest {

    private void open(String link) throws Exception {
        try {
            Activity a = StartAccess.launch(link);
            System.out.println("SCREEN " + link + " -> " + a.getClass().getName());
            StartAccess.print(a);
        } catch (Throwable t) {
            System.out.println("FAIL " + link);
            t.printStackTrace(System.out);
        }
    }

    @Test public void beautyBar() throws Exception { open("https://www.quatato.com/beautybar"); }
    @Test public void video() throws Exception { open("https://www.quatato.com/video?id=video-4&title=Gloss&category=Lips"); }
    @Test public void social() throws Exception { open("https://www.quatato.com/looks?id=3100002"); }
    @Test public void socialUser() throws Exception { open("https://www.quatato.com/looksuser?id=181001"); }
    @Test public void tryOn() throws Exception { open("https://www.quatato.com/virtualtryon?upc=123451000129"); }
    @Test public void category() throws Exception { open("https://www.quatato.com/beautybarcategory?category=Lips"); }
}
