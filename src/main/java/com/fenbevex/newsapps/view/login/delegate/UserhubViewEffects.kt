/*
 * Do-nothing suspend hooks for the login and registration screens. The owner interface's getter
 * builds a new UserhubViewEffects on every read unless a host overrides the property.
 */
package com.fenbevex.newsapps.view.login.delegate

/**
 * Work the login and registration screens run when they are composed: [landscapeEffect] again on
 * each tablet rotation, [registrationEffect] once. Each does nothing unless a host supplies its
 * own.
 */
open class UserhubViewEffects {
    open suspend fun landscapeEffect() {}

    open suspend fun registrationEffect() {}
}

/**
 * Shared by [LoginViewDelegate] and [RegistrationViewDelegate], so a host that is both inherits one
 * default for [onViewEffect].
 */
interface UserhubViewEffectsOwner {
    val onViewEffect: UserhubViewEffects
        get() = UserhubViewEffects()
}
