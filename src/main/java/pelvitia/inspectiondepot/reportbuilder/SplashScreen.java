/*
 * Splash activity that loops a combined animation on view_progress. After layout it builds one
 * AnimationSet of a slide across the screen, a slide in from one view width left, a horizontal
 * scale from zero and a slide-out resource. The set then restarts every second until the activity
 * is destroyed.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class SplashScreen extends Activity {
    View viewProgress;
    AnimationSet animationSet;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        viewProgress = findViewById(R.id.view_progress);

        // post defers setup until view_progress is laid out, so getWidth returns its real width
        // rather than 0.
        viewProgress.post(new Runnable() {
            @Override
            public void run() {
        /**translate animation**/
        int width = viewProgress.getWidth();
        // With screen 1080 and view 200, this moves from x offset -440 to 840.
        TranslateAnimation animation = new TranslateAnimation(-(getScreenWidth() / 2) + width / 2, (getScreenWidth() / 2) + width / 2 + width, 0, 0);
        animation.setDuration(1000);


        TranslateAnimation animation1 = new TranslateAnimation(-width, 0, 0, 0);
        animation1.setDuration(500);
        /**Scale Animation**/
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1);
        scaleAnimation.setDuration(500);

        /**Animation Set**/
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation1);
        animationSet.addAnimation(scaleAnimation);

        /**Splash Screen Slide Out**/
        Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideout);
        animationSet.addAnimation(slideOut);


        startAnimation();
            }
        });


    }

    /**
     * Handler to loop the animation
     **/
    private void startAnimation() {
        viewProgress.startAnimation(animationSet);

        // Restarts the set every 1000 ms regardless of how long it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 1000);


    }

    @Override
    protected void onDestroy() {
        // Drops the pending restart so the loop stops once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


}
