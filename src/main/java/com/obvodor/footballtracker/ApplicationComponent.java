package com.obvodor.footballtracker;

import dagger.Component;

/**
 * The application's Dagger component; Dagger generates DaggerApplicationComponent from it.
 */
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
}
