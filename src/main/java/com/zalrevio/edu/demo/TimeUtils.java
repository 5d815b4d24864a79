/*
 * Collects standalone helpers: static methods that print Hello, and instance methods that return a
 * new Date, compare successive system clock readings, throw an unchecked exception wrapping a
 * checked one, or count to ten doing nothing. No fields exist, so every call depends only on the
 * system clock or fixed values, and methods may be called in any order on any instance.
 */
package com.zalrevio.edu.demo;

import java.util.Date;

public class TimeUtils {
    /**
     * Static, so callable without a TimeUtils instance; the args array is ignored.
     */
    static public void printHelloFirst(String[] args){
        System.out.println("Hello");
    }
    static public void printHelloSecond(String[] args){
        System.out.println("Hello");
    }
    static public void printHelloThird(String[] args){
        System.out.println("Hello");
    }
    static public void printHelloFourth(String[] args){
        System.out.println("Hello");
    }

    void checkClockOne(){
        // The first reading is stored in d0; each test below takes a new reading, so the result
        // reflects how the clock moved across two or three reads.
        long d0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < d0){
            // Wall-clock time can move backward when the system time is adjusted, which is the
            // only way this message appears.
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            // Equality compares d0 with a later reading, here the second or third one; both
            // falling in the same millisecond is common, so this message is a frequent outcome.
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }

    Date currentDateOne(){
        // Every call creates a separate Date object that captures the time of the call.
        return new Date();
    }

    void checkClockTwo(){
        long d0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }

    void throwWrappedExceptionOne(){
        try{
            // The checked exception is created and caught right away; the catch turns it into a
            // RuntimeException so the method signature declares nothing.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    Date currentDateTwo(){
        return new Date();
    }

    void throwWrappedExceptionTwo(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void checkClockThree(){
        long d0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }

    void throwWrappedExceptionThree(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void spinLoopOne(){
        // Ten passes with i from 0 to 9 and an empty body; nothing is returned or changed.
        for(int i =0,n=10;i < n;i++){

        }
    }
    void spinLoopTwo(){
        for(int i =0,n=10;i < n;i++){

        }
    }
    void spinLoopThree(){
        for(int i =0,n=10;i < n;i++){

        }
    }

    void checkClockFour(){
        long d0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }

    void checkClockFive(){
        long d0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }

    Date currentDateThree(){
        return new Date();
    }

    void throwWrappedExceptionFour(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void checkClockSix(){
        long d0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }
}
