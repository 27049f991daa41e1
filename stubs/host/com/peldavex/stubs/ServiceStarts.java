/*
 * Stand-in for the phone's start of services, which Robolectric only records: each intent the
 * app started for MobStatService goes to one MobStatService, created on the first, as the phone
 * would hand it on (create, then onStartCommand).
 */
package com.peldavex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldavex.sdk.stat.service.MobStatService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public class ServiceStarts {
    private ServiceController<MobStatService> service;

    public void deliver() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = application.getNextStartedService(); intent != null;
             intent = application.getNextStartedService()) {
            if (MobStatService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(MobStatService.class, intent).create();
                }
                // startId is always 0 here; Android gives each start its own.
                service.withIntent(intent).startCommand(0, 0);
            }
        }
    }
}
