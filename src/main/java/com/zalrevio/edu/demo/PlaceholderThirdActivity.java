/*
 * Defines an Android Activity whose onCreate performs base setup and then shows one layout
 * resource. The other members are self-contained: static methods print Hello, and instance methods
 * return new Dates, print which way the clock moved between readings, throw a RuntimeException
 * wrapping a checked one, or loop ten times with no body. They share no fields and do not call
 * each other, so they can be invoked independently of the Activity lifecycle.
 */
package com.zalrevio.edu.demo;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevio.edu.R;

import java.util.Date;

public class PlaceholderThirdActivity extends Activity {
    /**
     * Static greeting printer; args may be null or empty because it is never read.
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

    void throwWrappedExceptionOne(){
        try{
            // Because the catch covers Exception, the thrown Failed exception is always caught
            // here, and the method exits by throwing its RuntimeException wrapper.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    Date currentDateOne(){
        // Returns a new Date per call, so callers own the object and may modify it freely.
        return new Date();
    }

    void checkClockOne(){
        long d0 = System.currentTimeMillis();
        // Printing Time travelling needs a reading below d0, which happens only if the wall clock
        // is set back between the two reads.
        if (System.currentTimeMillis() < d0){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == d0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        };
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base Activity must complete its own onCreate before the layout is set, and skipping
        // this call makes the framework fail the Activity.
        super.onCreate(savedInstanceState);
        // Loads the layout named in R and makes it the visible content of this screen.
        setContentView(R.layout.junk_com_zalrevio_edu_wywbmk10_activity_skebaa0);
    }

    Date currentDateThree(){
        return new Date();
    }
    Date currentDateFour(){
        return new Date();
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

    void throwWrappedExceptionFour(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void spinLoopOne(){
        // i runs from 0 while below 10, giving ten empty iterations with no side effect.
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
}
