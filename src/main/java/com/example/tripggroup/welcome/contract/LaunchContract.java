/*
 * Holds LaunchInteractorInter, an empty interface with no methods that LaunchInteractorImpl
 * implements.
 */
package com.example.tripggroup.welcome.contract;

/**
 * 启动页契约
 */
public interface LaunchContract {

    interface LaunchInteractorInter {
    }
}
