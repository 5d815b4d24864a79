/*
 * Offers standalone helpers with no shared fields: printing Hello, returning a new Date, reporting
 * how two clock readings compare, throwing an unchecked exception that wraps a checked one, and
 * running a ten-step loop that does nothing. Each method finishes on its own, so callers may use
 * them independently.
 */
package com.zalrevio.edu.demo;

import java.util.Date;

public class LoopUtils {
    /**
     * Static, so it can be called without an instance; the args parameter has no effect on the
     * output.
     */
    static public void printHelloFirst(String[] args){
        System.out.println("Hello");
    }

    static public void printHelloSecond(String[] args){
        System.out.println("Hello");
    }

    void spinLoopOne(){
        // Counts i from 0 up to 9 and exits when i reaches 10; the body is empty, so the only
        // effect is the time spent looping.
        for(int i =0,n=10;i < n;i++){

        }
    }

    void throwWrappedExceptionOne(){
        try{
            // The thrown Exception is caught by the very next block, so this throw only serves to
            // create the cause that the RuntimeException wraps.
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

    Date currentDateOne(){
        // The Date holds the time at the moment of construction; it does not update later, so a
        // caller needing a later time must call again.
        return new Date();
    }

    void checkClockOne(){
        long d0 = System.currentTimeMillis();
        // Three branches are possible and exactly one message is printed per call; which one
        // depends on up to two extra clock readings taken after d0.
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

    void spinLoopThree(){
        for(int i =0,n=10;i < n;i++){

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

    void throwWrappedExceptionThree(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    Date currentDateTwo(){
        return new Date();
    }

    void throwWrappedExceptionFour(){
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

    void throwWrappedExceptionFive(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    Date currentDateThree(){
        return new Date();
    }

    void throwWrappedExceptionSix(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    Date currentDateFour(){
        return new Date();
    }

    Date currentDateFive(){
        return new Date();
    }

    Date currentDateSix(){
        return new Date();
    }
}
