/*
 * Tests for the math quiz. A right answer shows a win dialog and credits points only after a
 * delay. The seventeenth stored round pays a dollar bonus and sets a twelve-hour break. Empty,
 * oversized and wrong answers are refused. The helpers read the two operands off the screen to
 * build an answer, return the dialog text together with its button label, and advance the main
 * looper's clock.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("Moon Cash", Context.MODE_PRIVATE);

    private static void answer(MathQuiz quiz, int offset) {
        // The answer is the sum of the two shown operands plus offset: 0 gives the right answer, 1
        // a wrong one.
        int sum = Integer.parseInt(((TextView) quiz.findViewById(R.id.math1)).getText().toString())
                + Integer.parseInt(((TextView) quiz.findViewById(R.id.math2)).getText().toString());
        ((EditText) quiz.findViewById(R.id.inputid)).setText(String.valueOf(sum + offset));
        quiz.findViewById(R.id.submitid).performClick();
    }

    private static String collect() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.wincointext)).getText().toString();
        Button collect = dialog.findViewById(R.id.collectid);
        text += " / " + collect.getText();
        // Clicking collect starts the delayed credit that the tests then wait for.
        collect.performClick();
        return text;
    }

    private static void wait(int seconds) {
        // idleFor advances Robolectric's main looper clock and runs tasks that fall due in that
        // span, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void rightSumEarnsMathPointsAfterTwelveSeconds() {
        MathQuiz quiz = Robolectric.buildActivity(MathQuiz.class).setup().get();
        answer(quiz, 0);
        assertEquals("Congratulation \n You Win 10 point / Collect", collect());
        // Points are still 0 after 11 s and 10 after 12 s, which places the credit between 11 and
        // 12 seconds after collect.
        wait(11);
        assertEquals(0, prefs.getInt("point", 0));
        wait(1);
        assertEquals(10, prefs.getInt("point", 0));
        assertEquals(1, prefs.getInt("mathcount", 0));
    }

    @Test
    public void seventeenthRoundEarnsTheBonusAndABreak() {
        // A stored count of 17 makes this the bonus round. Starting from 1 dollar, the 0.5 bonus
        // should give 1.5.
        prefs.edit().putInt("mathcount", 17).putFloat("dollarcount", 1f).commit();
        MathQuiz quiz = Robolectric.buildActivity(MathQuiz.class).setup().get();
        answer(quiz, 0);
        assertEquals("Collect your \n $ 0.5  Bonus !  / Get Bonus", collect());
        long start = System.currentTimeMillis();
        wait(120);
        assertEquals(1.5f, prefs.getFloat("dollarcount", 0), 0.001f);
        long until = Long.parseLong(quiz.getSharedPreferences("mathtime", Context.MODE_PRIVATE).getString("mathtime", "0"));
        // The deadline must be twelve hours (12 * 3600000 ms) after some moment between the
        // collect click and this check.
        assertTrue(until >= start + 12 * 3600000L && until <= System.currentTimeMillis() + 12 * 3600000L);
        answer(quiz, 0);
        // Once the break is set, another right answer is refused with a toast.
        assertEquals("No More for Now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOrEmptyAnswerIsRefused() {
        MathQuiz quiz = Robolectric.buildActivity(MathQuiz.class).setup().get();
        quiz.findViewById(R.id.submitid).performClick();
        assertEquals(" Enter your answer ", ((EditText) quiz.findViewById(R.id.inputid)).getError().toString());
        ((EditText) quiz.findViewById(R.id.inputid)).setText("12345678901");
        quiz.findViewById(R.id.submitid).performClick();
        assertEquals("Sorry ! Try again", ShadowToast.getTextOfLatestToast());
        answer(quiz, 1);
        // Two toasts count the oversized and the wrong answer; the empty submit only sets a field
        // error, and no win dialog ever appeared.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
