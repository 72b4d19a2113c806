package com.fenbevex.newsapps.model.configuration.v3

/**
 * The "splash-screen" section of the configuration. Nothing in the app reads a setting of it yet;
 * the section is kept so that the configuration file keeps its shape.
 */
class SplashScreen
