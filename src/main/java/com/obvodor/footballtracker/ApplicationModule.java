package com.obvodor.footballtracker;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * The application's Dagger module, built around the running application.
 */
@Module
public class ApplicationModule {

    private final FootballTrackerApplication application;

    public ApplicationModule(FootballTrackerApplication application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }
}
