/*
 * Defines an Android Activity whose only lifecycle work is in onCreate, which runs the base setup
 * and then shows a layout resource. The other members are standalone helpers that print greetings,
 * return new Date objects, compare clock readings, throw wrapped exceptions or run empty loops.
 * None of them is called from onCreate, and none touches the screen or any field, so they can run
 * before or after the view is set.
 */
package com.zalrevio.edu.demo;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevio.edu.R;

import java.util.Date;

public class PlaceholderFirstActivity extends Activity {
    /**
     * Static and independent of any Activity instance; it prints Hello to standard output whatever
     * args holds.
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
    static public void printHelloFifth(String[] args){
        System.out.println("Hello");
    }

    void checkClockOne(){
        long d0 = System.currentTimeMillis();
        // Reading the clock anew for each test means the branch is chosen from up to three
        // readings, not two; a backward clock adjustment between d0 and this reading is what makes
        // the first message appear.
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

    Date currentDateOne(){
        // Each call returns a fresh Date at millisecond precision, so two quick calls may hold
        // equal times yet are separate objects.
        return new Date();
    }
    void throwWrappedExceptionOne(){
        try{
            // Throwing here always lands in the catch below, so callers of this method always
            // receive a RuntimeException, never a normal return.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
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

    void throwWrappedExceptionTwo(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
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

    Date currentDateTwo(){
        return new Date();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity base class requires super.onCreate to run during onCreate, and it must come
        // first so the window is ready before setContentView uses it.
        super.onCreate(savedInstanceState);
        // Inflates the named layout resource and makes it the Activity's content; the resource
        // must exist in R or the build fails.
        setContentView(R.layout.junk_com_zalrevio_edu_wywbmk10_activity_artajb1);
    }
    void checkClockSeven(){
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
        // Ten empty passes, i from 0 to 9; the loop changes no state outside itself.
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
