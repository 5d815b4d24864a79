/*
 * Another set of independent routines with no fields: static methods printing Hello, methods that
 * always throw a wrapped exception, wall clock comparisons, Date factories and empty ten-step
 * loops. Nothing is shared between calls, so each method's result depends only on the clock at the
 * moment it runs.
 */
package com.zalrevio.edu.samples;

import java.util.Date;

public class LoopSampler {
    /**
     * Prints Hello; args is never read, so any value, including null, is accepted.
     */
    public static void sayHelloSix(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloSeven(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloEight(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloNine(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTen(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The thrown Exception never leaves the method unwrapped. Callers always get a
     * RuntimeException whose cause has the message Failed.
     */
    void throwWrappedOmega() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedSigma() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * prev holds the first reading, and every comparison reads the clock again. The equal branch
     * prints only if that later reading still matches prev, so on a slow call where the clock has
     * moved on, the last branch wins.
     */
    void checkClockFive() {
        long prev = System.currentTimeMillis();
        if(System.currentTimeMillis() < prev){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == prev){
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSix() {
        long prev = System.currentTimeMillis();
        if(System.currentTimeMillis() < prev){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == prev){
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a fresh Date holding the current time in milliseconds; two quick calls can
     * hold equal times but are still distinct objects.
     */
    Date makeDateE() {
        return new Date();
    }

    void throwWrappedKappa() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockSeven() {
        long prev = System.currentTimeMillis();
        if(System.currentTimeMillis() < prev){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == prev){
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeDateF() {
        return new Date();
    }

    void checkClockEight() {
        long prev = System.currentTimeMillis();
        if(System.currentTimeMillis() < prev){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == prev){
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date makeDateG() {
        return new Date();
    }

    /**
     * The loop runs exactly ten times, for i from 0 to 9, and changes no state.
     */
    void spinLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopSix() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopSeven() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
