/*
 * Standalone methods with no shared fields. There are clock checks that print which way
 * System.currentTimeMillis moved between reads, XOR loops over 0 to 9, methods that throw a
 * wrapped exception, static methods that print Hello, and getters that return a new Date. No
 * method calls another.
 */
package com.zalrevio.edu.cszbqq16;

import java.util.Date;

public class DemoHelper {

    /**
     * Each comparison reads the clock again, so the branches test startTime against different
     * instants. "<" can only happen if the wall clock is set back between reads, and "==" happens
     * when the reads fall in the same millisecond.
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
     * Prints "Hello" without reading args, so null is accepted.
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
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
     * The try block always throws, so this always ends with a RuntimeException whose cause is the
     * checked Exception with message "Failed". Wrapping it lets the exception leave a method that
     * has no throws clause.
     */
    void throwWrappedFailureOne() {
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
     * Across i = 0..9, r runs 0, 1, 3, 0, 4, 1, 7, 0, 8, 1 and ends at 1.
     */
    void spinLoopOne() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    void spinLoopTwo() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Ten fixed passes, so the running time does not depend on any input.
     */
    void spinLoopThree() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call returns a new mutable Date holding the current time to the millisecond.
     */
    Date getDateOne() {
        return new Date();
    }

    void spinLoopFour() {
        int r = 0;
        for (int i = 0; i < 10; i++) {
            r = r ^ i;
        }
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Callers get a RuntimeException, and getCause().getMessage() returns "Failed".
     */
    void throwWrappedFailureTwo() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Because currentTimeMillis follows the wall clock, a clock adjustment between reads can make
     * the first branch print.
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

    Date getDateTwo() {
        return new Date();
    }

    Date getDateThree() {
        return new Date();
    }

    Date getDateFour() {
        return new Date();
    }

    Date getDateFive() {
        return new Date();
    }
}
