/*
 * Stand-in for ActiveAndroid's Application, which no registry serves. The app stores no
 * models, so it is a plain Application.
 */
package com.activeandroid.app;

/**
 * Unlike ActiveAndroid's Application, onCreate here initializes no database.
 */
public class Application extends android.app.Application {
}
