/*
 * Activity whose only lifecycle work is onCreate, which sets its content view from its layout
 * resource. The other methods are self-contained: six clock checks that print which way
 * System.currentTimeMillis moved, four XOR loops, six methods that throw a wrapped exception, two
 * static Hello printers and two new-Date getters. None of them is called from onCreate, and they
 * share no fields.
 */
package com.zalrevio.edu.cszbqq16;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevio.edu.R;

import java.util.Date;

public class Zdsyhc2Activity extends Activity {
    /**
     * Static and never reads args, so it prints "Hello" for any argument, null included.
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Across i = 0..9, r takes the values 0, 1, 3, 0, 4, 1, 7, 0, 8, 1 and ends at 1.
     */
    void spinLoopOne() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    /**
     * The try always throws, so the catch always rethrows a RuntimeException whose cause is an
     * Exception with message "Failed".
     */
    void throwWrappedFailureOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Each comparison reads the clock again. "<" needs the wall clock to be set back between
     * reads, and "==" needs the reads to share a millisecond.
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

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call returns a new mutable Date holding the current time.
     */
    Date getDateOne() {
        return new Date();
    }

    void throwWrappedFailureTwo() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Same check as checkClockOne. Output goes only to System.out.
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

    /**
     * Ten fixed passes, so the running time does not depend on any input.
     */
    void spinLoopTwo() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    void throwWrappedFailureThree() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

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
     * Wrapping the checked exception lets it escape a method with no throws clause.
     */
    void throwWrappedFailureFour() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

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

    void spinLoopThree() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    /**
     * Because the clock is read separately for each test, the branch taken depends only on timing
     * between reads.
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

    void spinLoopFour() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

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

    /**
     * Callers catching RuntimeException find "Failed" as the message of getCause().
     */
    void throwWrappedFailureFive() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    void throwWrappedFailureSix() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * super.onCreate must run first, as Activity requires. setContentView then inflates this
     * activity's layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_com_zalrevio_edu_cszbqq16_activity_zdsyhc2);
    }
}
