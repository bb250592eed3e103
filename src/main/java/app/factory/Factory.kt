/*
 * Component factory whose construction registers four component class names, then leaves creating
 * activities, receivers, providers and services to native code.
 */
package app.factory

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.Intent
import androidx.core.app.CoreComponentFactory
import bootstrap.Bootstrap

class Factory : CoreComponentFactory() {

    init {
        // Only read; the value itself is not used.
        Bootstrap.state
        // Names go in provider, activity, service, receiver order; any exception is caught and
        // dropped, so construction still completes.
        runCatching {
            ComponentRegistry.factory(
                ProviderComponent::class.java.name,
                ActivityComponent::class.java.name,
                ServiceComponent::class.java.name,
                ReceiverComponent::class.java.name,
            )
        }.onFailure { it.toString() }
    }

    /**
     * Declared external, so each instantiate method runs a JNI implementation that must be
     * registered before the system first calls it.
     */
    external override fun instantiateActivity(
        cl: ClassLoader,
        className: String,
        intent: Intent?
    ): Activity

    external override fun instantiateReceiver(
        cl: ClassLoader,
        className: String,
        intent: Intent?
    ): BroadcastReceiver

    external override fun instantiateProvider(
        cl: ClassLoader,
        className: String
    ): ContentProvider

    external override fun instantiateService(
        cl: ClassLoader,
        className: String,
        intent: Intent?
    ): Service
}
