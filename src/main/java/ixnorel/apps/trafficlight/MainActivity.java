/*
 * Runs one cycle of a three-lamp traffic light on screen. onCreate binds the views and shows every
 * lamp unlit; a click handler then reads red, yellow and green durations in seconds and starts
 * three countdown timers in sequence, each lighting one lamp while its ticks write the remaining
 * seconds to a status text. The timer fields and the start flag are shared by the click handler,
 * the timer callbacks and onDestroy, which cancels them. The start button is hidden for the cycle
 * and shown again when green ends, so a new click rebuilds the timers.
 */
package ixnorel.apps.trafficlight;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Status line for the countdown and for the timing error message.
     */
    TextView textView4;
    TextView textViewRed;
    TextView textViewyellow;
    TextView textViewGreen;
    EditText editTextNumber3;
    EditText editTextNumber4;
    EditText editTextNumber5;
    Button   buttonStart;
    int counter=0;
    int redLightTiming;
    int yellowLightTiming;
    int greenLightTiming;
    /**
     * Each onFinish returns early while this is false; it is set after the first start and never
     * cleared in this class.
     */
    boolean bStartFlag=false;

    /**
     * All three are assigned together in ButtonTestClick, and none are assigned if parsing fails,
     * so a non-null CDTred means the other two exist too; onDestroy relies on this.
     */
    CountDownTimer CDTred;
    CountDownTimer CDTyellow;
    CountDownTimer CDTgreen;

    /**
     * Sets up UI references and initial background styling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textView4 = findViewById(R.id.textView4);
        textViewRed = findViewById(R.id.textViewRed);
        textViewyellow = findViewById(R.id.textViewyellow);
        textViewGreen = findViewById(R.id.textViewGreen);
        editTextNumber3 = findViewById(R.id.editTextNumber3);
        editTextNumber4 = findViewById(R.id.editTextNumber4);
        editTextNumber5 = findViewById(R.id.editTextNumber5);
        buttonStart = findViewById(R.id.button);
        // The same unlit drawable goes on all three lamps, the state that each phase change below
        // restores on the lamps it turns off.
        Drawable draw = this.getResources().getDrawable(R.drawable.bcircle);

        textViewRed.setBackground(draw);
        textViewyellow.setBackground(draw);
        textViewGreen.setBackground(draw);
    }
    /**
     * Reads the phase timings (with defaults), builds the chained red, yellow and green
     * timers and starts the cycle at red.
     */
    public void ButtonTestClick(View v) {
        // Defaults are written back into the fields so the parse below reads them and the user
        // sees them; a blank or whitespace-only red field becomes 30, yellow 5, green 40.
        if(editTextNumber3.getText().toString().trim().isEmpty())
        {
            editTextNumber3.setText("30");
        }

        if(editTextNumber4.getText().toString().trim().isEmpty())
        {
            editTextNumber4.setText("5");
        }
        if(editTextNumber5.getText().toString().trim().isEmpty())
        {
            editTextNumber5.setText("40");
        }

        // parseInt throws on text that is not an integer or lies outside int range; blank fields
        // were already filled with the defaults. Such a timing starts no cycle.
        try {
            redLightTiming = Integer.parseInt(editTextNumber3.getText().toString());
            yellowLightTiming = Integer.parseInt(editTextNumber4.getText().toString());
            greenLightTiming = Integer.parseInt(editTextNumber5.getText().toString());
        } catch (NumberFormatException e) {
            textView4.setText("Timings must be whole seconds");
            return;
        }

        // Phases chain red, then yellow, then green; each onFinish starts the next, so these
        // timers must all be built before CDTred.start(). Seconds become long milliseconds, e.g. 30
        // gives 30000, so no int timing overflows.
        CDTred = new CountDownTimer(redLightTiming*1000L, 1000) {
            long millisUntilFinishedTemp;
            public void onTick(long millisUntilFinished) {
                // Ticks are requested every 1000 ms, and integer division truncates, e.g. 29950 ms
                // left shows 29.
                textView4.setText("Seconds Remaining: " + millisUntilFinished / 1000);
                millisUntilFinishedTemp = millisUntilFinished;
            }

            public void onFinish() {
                if (!bStartFlag) return;
                // Red ends: yellow is lit, red and green are unlit, then yellow's countdown takes
                // over the status text.
                Drawable yellowLit = MainActivity.this.getResources().getDrawable(R.drawable.circles1);
                textViewyellow.setBackground(yellowLit);
                Drawable reset = MainActivity.this.getResources().getDrawable(R.drawable.bcircle);
                textViewRed.setBackground(reset);
                textViewGreen.setBackground(reset);
                CDTyellow.start();
            }
        };

        CDTyellow = new CountDownTimer(yellowLightTiming*1000L, 1000) {
            long millisUntilFinishedTemp;
            public void onTick(long millisUntilFinished) {
                textView4.setText("Seconds Remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                if (!bStartFlag) return;
                // Yellow ends: green is lit and the other two lamps are unlit before green's
                // countdown starts.
                Drawable greenLit = MainActivity.this.getResources().getDrawable(R.drawable.circles2);
                textViewGreen.setBackground(greenLit);
                Drawable reset = MainActivity.this.getResources().getDrawable(R.drawable.bcircle);
                textViewRed.setBackground(reset);
                textViewyellow.setBackground(reset);
                CDTgreen.start();
            }
        };

        CDTgreen = new CountDownTimer(greenLightTiming*1000L, 1000) {
            long millisUntilFinishedTemp;
            public void onTick(long millisUntilFinished) {
                textView4.setText("Seconds Remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                if (!bStartFlag) return;
                // Red was already cleared when yellow lit, so after this every lamp is unlit and
                // the cycle is over.
                Drawable reset = MainActivity.this.getResources().getDrawable(R.drawable.bcircle);
                textViewyellow.setBackground(reset);
                textViewGreen.setBackground(reset);
                // Showing the button again allows another click, which builds a new set of timers.
                buttonStart.setVisibility(View.VISIBLE);
            }
        };

        // An invisible button takes no clicks, so a second set of timers cannot start alongside
        // this cycle.
        buttonStart.setVisibility(View.INVISIBLE);
        Drawable redLit = this.getResources().getDrawable(R.drawable.circles);
        textViewRed.setBackground(redLit);
        Drawable reset = this.getResources().getDrawable(R.drawable.bcircle);
        textViewyellow.setBackground(reset);
        textViewGreen.setBackground(reset);
        CDTred.start();
        // Set after start(); for a positive red timing onFinish runs in a later callback, by which
        // point this is true.
        bStartFlag=true;
        System.out.println("Thank You! ");
    }

    /**
     * Cancels a running cycle, so its timers no longer hold this activity and its views.
     */
    @Override
    protected void onDestroy() {
        // One null check covers all three timers, since they are assigned together.
        if (CDTred != null) {
            CDTred.cancel();
            CDTyellow.cancel();
            CDTgreen.cancel();
        }
        super.onDestroy();
    }
}
