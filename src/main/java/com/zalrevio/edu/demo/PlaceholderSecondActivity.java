/*
 * Provides an Android Activity that, on creation, runs base setup and shows its layout resource.
 * Alongside it sit standalone helpers: greeting printers, Date factories, clock comparisons,
 * wrapped-exception throwers and empty loops. They hold no fields and are not called by onCreate,
 * so they can be used in any order or not at all.
 */
package com.zalrevio.edu.demo;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevio.edu.R;

import java.util.Date;

public class PlaceholderSecondActivity extends Activity {
    /**
     * The argument is unused, so every call prints the same Hello line.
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

    void throwWrappedExceptionOne(){
        try{
            // A checked Exception with message Failed is created and immediately caught; the
            // rethrow as RuntimeException means callers need no try block to compile.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void checkClockOne(){
        // d0 is read once; each following test reads the clock again, so results can differ
        // between runs even on a steady clock.
        long d0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
    }

    Date currentDateOne(){
        // Builds the Date at call time; the value reflects the system clock, so changing the
        // device time changes what is returned.
        return new Date();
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
    Date currentDateThree(){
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

    Date currentDateFour(){
        return new Date();
    }
    Date currentDateFive(){
        return new Date();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before any view work, because the Activity base class requires
        // it to be called from onCreate.
        super.onCreate(savedInstanceState);
        // Sets the screen to the given layout resource; the call replaces any content set earlier.
        setContentView(R.layout.junk_com_zalrevio_edu_wywbmk10_activity_ebyrsc2);
    }

    Date currentDateSix(){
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

    void throwWrappedExceptionFive(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void throwWrappedExceptionSix(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void spinLoopOne(){
        // The loop runs ten times with nothing in its body and produces no output or state change.
        for(int i =0,n=10;i < n;i++){

        }
    }
    void spinLoopTwo(){
        for(int i =0,n=10;i < n;i++){

        }
    }
}
