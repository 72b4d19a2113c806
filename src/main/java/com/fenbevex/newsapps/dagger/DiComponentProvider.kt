/*
 * A process-wide holder: the application stores the component with set(), any object reads it with
 * get(), and @Volatile makes a set on one thread visible to get() on another.
 */
package com.fenbevex.newsapps.dagger

/**
 * Holds the one component the application builds in NewsApplication.onCreate, so activities, view
 * models and plain objects can inject themselves without a reference to the application.
 */
object DiComponentProvider {

    @Volatile
    private var component: DiComponent? = null

    /**
     * Throws IllegalStateException when called before the application has set the component.
     */
    @JvmStatic
    fun get(): DiComponent =
        component ?: throw IllegalStateException("DiComponent has not been set up yet")

    /**
     * A later call replaces the component, and get() then returns the new graph with its own
     * singletons.
     */
    @JvmStatic
    fun set(component: DiComponent) {
        this.component = component
    }
}
