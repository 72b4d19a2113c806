/*
 * Base for address trackers: subclasses implement start, stop and reset and call the protected
 * notify methods. Each notify method hands the event to every registered listener, with this
 * service as sender. Listeners live in a CopyOnWriteArraySet, so adding the same listener twice
 * keeps one entry and every notification iterates over a snapshot.
 */
package com.fenbevex.newsapps.service.weather

import android.location.Address
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Follows the device's position and reports the address it is at to registered listeners.
 */
abstract class AddressUpdateService {

    interface AddressServiceEventListener {
        fun updatedToAddress(service: AddressUpdateService, address: Address)
        fun started(service: AddressUpdateService)
        fun stopped(service: AddressUpdateService)
    }

    /**
     * A listener may remove itself while being told of an event.
     */
    private val listeners = CopyOnWriteArraySet<AddressServiceEventListener>()

    fun addListener(listener: AddressServiceEventListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AddressServiceEventListener) {
        listeners.remove(listener)
    }

    fun containsListener(listener: AddressServiceEventListener): Boolean = listeners.contains(listener)

    abstract fun startUpdates()

    abstract fun stopUpdates()

    /**
     * Stops any updates and forgets the last address, so the next one found is reported even if
     * it is the same.
     */
    abstract fun reset()

    protected fun notifyUpdatedToAddress(address: Address) {
        // Runs on whichever thread the subclass calls from; a listener added during this loop is
        // not told of this event.
        listeners.forEach { it.updatedToAddress(this, address) }
    }

    protected fun notifyStarted() {
        listeners.forEach { it.started(this) }
    }

    protected fun notifyStopped() {
        listeners.forEach { it.stopped(this) }
    }
}
