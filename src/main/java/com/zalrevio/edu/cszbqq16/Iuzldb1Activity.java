/*
 * Activity whose only lifecycle work is onCreate, which sets its content view from its layout
 * resource. The other methods stand alone: clock comparisons that print a message, XOR loops, a
 * method that throws a wrapped exception, static Hello printers and new-Date getters. onCreate
 * calls none of them, and they share no fields.
 */
package com.zalrevio.edu.cszbqq16;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevio.edu.R;

import java.util.Date;

public class Iuzldb1Activity extends Activity {
    /**
     * startTime is read once. The if reads the clock a second time and the else-if a third, so
     * each branch compares against a later instant.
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
     * "Time stood still!" prints when the reads share one millisecond, and the last branch prints
     * once the clock has advanced.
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
     * Static and never reads args, so it prints "Hello" for any argument, null included.
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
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

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    /**
     * r ends at 1: 0^1^2^3 is 0, 4^5^6^7 is 0, and 8^9 leaves 1.
     */
    void spinLoopOne() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    /**
     * new Date() captures the current time at the call. Changing the returned object does not
     * affect later calls.
     */
    Date getDateOne() {
        return new Date();
    }

    Date getDateTwo() {
        return new Date();
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    void spinLoopTwo() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    /**
     * The catch always runs because the try always throws, so this method never returns normally.
     */
    void throwWrappedFailure() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    void spinLoopThree() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    void spinLoopFour() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    Date getDateThree() {
        return new Date();
    }

    /**
     * Same fixed ten-pass XOR as spinLoopOne, ending with r at 1.
     */
    void spinLoopFive() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    Date getDateFour() {
        return new Date();
    }

    Date getDateFive() {
        return new Date();
    }

    Date getDateSix() {
        return new Date();
    }




    /**
     * super.onCreate must run first, as Activity requires. setContentView then inflates the
     * layout, and savedInstanceState is passed only to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_com_zalrevio_edu_cszbqq16_activity_iuzldb1);
    }
}
