/*
 * Gathers standalone helpers: static methods that print a greeting, instance methods that return
 * the current Date, compare fresh clock readings, throw a wrapped exception or run an empty
 * counting loop. There are no fields and no method calls another, so nothing is shared between
 * calls and the order of calls does not matter.
 */
package com.zalrevio.edu.demo;

import java.util.Date;

public class ClockUtils {
    /**
     * The args array is not read, so null, empty and full arrays behave alike; each call writes
     * Hello and a line break to standard output.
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

    /**
     * Each call builds a new Date from the current millisecond time, so a caller that changes the
     * returned object does not affect later results.
     */
    Date currentDateOne(){
        return new Date();
    }

    void checkClockOne(){
        long d0 = System.currentTimeMillis();
        // Each comparison reads the clock again instead of reusing one value. With d0 = 1000, this
        // test may read 1000 (not less) and the equality test may then read 1001, so the last
        // branch runs even though the clock had not moved at the first check.
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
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
            // Control always reaches the catch, so the method never returns normally; wrapping the
            // checked Exception in a RuntimeException lets it leave without a throws clause, and
            // the caller sees it through getCause().
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void throwWrappedExceptionTwo(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    Date currentDateTwo(){
        return new Date();
    }

    void throwWrappedExceptionThree(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void throwWrappedExceptionFour(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void spinLoopOne(){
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

    void spinLoopFour(){
        for(int i =0,n=10;i < n;i++){

        }
    }

    void spinLoopFive(){
        for(int i =0,n=10;i < n;i++){

        }
    }

    Date currentDateThree(){
        return new Date();
    }

    void throwWrappedExceptionFive(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    Date currentDateFour(){
        return new Date();
    }
}
