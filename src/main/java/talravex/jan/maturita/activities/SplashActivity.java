/*
 * Runs a short intro and then hands off to the main list. The title and the bottom layout fade in
 * one after the other; when that finishes the logo fades in while sliding up, and when that ends a
 * one-second timer starts MainListActivity. Each step is started from the previous one's end
 * callback, so the chain only moves on when an animation ends.
 */
package talravex.jan.maturita.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Timer;
import java.util.TimerTask;

import talravex.jan.maturita.R;

public class SplashActivity extends BaseActivity {

    private ImageView imgLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);

        // The animation chain ends by starting the next screen, so nothing else is needed here.
        animate();
    }

    private void nextActivity() {

        // Timer runs its task on a background thread, not the UI thread. The task cancels the
        // timer, so that thread ends once the list is started.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Intent myIntent = new Intent(SplashActivity.this, MainListActivity.class);
                // Clearing the task removes this splash, so back from the list does not return
                // here.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(myIntent);
                timer.cancel();
            }
        }, 1000);
    }

    private void animate() {

        final TextView title = (TextView) findViewById(R.id.txtTitle);
        final LinearLayout ltBottom = (LinearLayout) findViewById(R.id.ltBottom);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);

        // Starting at alpha 0 keeps the views hidden until their animations run. The logo takes a
        // float, because ImageView.setAlpha(int) would hide its image for good.
        title.setAlpha(0);
        ltBottom.setAlpha(0);
        imgLogo.setAlpha(0f);

        AnimatorSet animatorSet = new AnimatorSet();
        // The interpolator set on the AnimatorSet is applied to every child animator, so each fade
        // runs at a constant rate.
        animatorSet.setInterpolator(new LinearInterpolator());

        // Title fades in first, then the bottom layout, each from 0 to 1 alpha.
        animatorSet.playSequentially(
                ObjectAnimator.ofFloat(title, "alpha", 0, 1),
                ObjectAnimator.ofFloat(ltBottom, "alpha", 0, 1)
        );

        animatorSet.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The logo step starts only after both fades have ended.
                animateLogo();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    private void animateLogo() {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(imgLogo, "alpha", 0, 1),
                ObjectAnimator.ofFloat(imgLogo, "translationY", 50, 0)
        );

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                nextActivity();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });


        animatorSet.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
