/*
 * Activity whose only lifecycle work is onCreate, which sets its content view from its layout
 * resource. The rest are independent methods with no shared state: nine clock checks that print
 * which way the wall clock moved, three XOR loops, five methods that throw a wrapped exception, a
 * static Hello printer and two new-Date getters. onCreate calls none of them.
 */
package com.zalrevio.edu.cszbqq16;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevio.edu.R;

import java.util.Date;

public class Rljbka0Activity extends Activity {
    /**
     * XOR over i = 0..9 leaves r at 1, because each group of four consecutive values starting at a
     * multiple of four cancels to 0 and 8^9 is 1.
     */
    void spinLoopOne() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    /**
     * startTime is read once and the clock is read again for each comparison, so a backward
     * wall-clock adjustment reaches the first branch.
     */
    void checkClockOne()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * Same as checkClockOne. Which message prints depends only on timing between reads.
     */
    void checkClockTwo()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinLoopTwo() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    /**
     * When all reads fall in one millisecond the middle branch prints, otherwise the last branch
     * does.
     */
    void checkClockThree()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints "Hello" to System.out. args is never read, so null is accepted.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void spinLoopThree() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    /**
     * Always throws a RuntimeException that wraps a checked Exception with message "Failed".
     * Callers can reach that message through getCause().
     */
    void throwWrappedFailureOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Same wrapping as throwWrappedFailureOne. No code path returns normally.
     */
    void throwWrappedFailureTwo() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Returns a new Date holding the current time to the millisecond, a separate object on every
     * call.
     */
    Date getDateOne() {
        return new Date();
    }

    void throwWrappedFailureThree() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    void throwWrappedFailureFour() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Output goes only to System.out. The method leaves no state behind.
     */
    void checkClockFour()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The else-if compares against a fresh read rather than the one used by the if.
     */
    void checkClockFive()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getDateTwo() {
        return new Date();
    }

    /**
     * The catch always runs, because the try block throws unconditionally.
     */
    void throwWrappedFailureFive() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Identical to the other clock checks. The comparisons run in order, so "<" is tested first.
     */
    void checkClockSix()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSeven()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockEight()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Nine copies of this check exist in this class, and each one reads the clock independently.
     */
    void checkClockNine()
    {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * super.onCreate runs before setContentView, as Activity requires. The layout is then inflated
     * as the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_com_zalrevio_edu_cszbqq16_activity_rljbka0);
    }
}
