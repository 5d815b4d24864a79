/*
 * Holds the same kind of standalone helpers: greetings printed to standard output, new Date
 * objects, clock comparisons, wrapped exceptions and empty loops. No method reads state set by
 * another, so any subset may be called, in any order, on any instance.
 */
package com.zalrevio.edu.demo;

import java.util.Date;

public class ErrorUtils {
    /**
     * Writes Hello plus a line break and returns; the array parameter is ignored, so passing null
     * is accepted.
     */
    static public void printHelloFirst(String[] args){
        System.out.println("Hello");
    }

    Date currentDateOne(){
        return new Date();
    }

    void throwWrappedExceptionOne(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            // The RuntimeException carries the original Exception as its cause, so a caller that
            // catches it can still read the message Failed through getCause().getMessage().
            throw new RuntimeException(e);
        }
    }

    void spinLoopOne(){
        // i takes the values 0 through 9, ten passes with an empty body; n is declared in the loop
        // header, so nothing outside the method can change the count.
        for(int i =0,n=10;i < n;i++){

        }
    }

    Date currentDateTwo(){
        return new Date();
    }

    static public void printHelloSecond(String[] args){
        System.out.println("Hello");
    }

    void checkClockOne(){
        long d0 = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back, so a second reading
        // smaller than d0 is possible and this first branch can run.
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }

    void spinLoopTwo(){
        for(int i =0,n=10;i < n;i++){

        }
    }

    Date currentDateThree(){
        // Returns a newly created Date, never a shared one, so two calls give two distinct objects
        // even when their times are equal.
        return new Date();
    }

    void throwWrappedExceptionTwo(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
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

    void spinLoopThree(){
        for(int i =0,n=10;i < n;i++){

        }
    }

    static public void printHelloThird(String[] args){
        System.out.println("Hello");
    }

    Date currentDateFour(){
        return new Date();
    }

    Date currentDateFive(){
        return new Date();
    }

    void throwWrappedExceptionThree(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    static public void printHelloFourth(String[] args){
        System.out.println("Hello");
    }

    void throwWrappedExceptionFour(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    static public void printHelloFifth(String[] args){
        System.out.println("Hello");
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
}
