package com.example.tripggroup.welcome.interactor;

import com.example.tripggroup.welcome.contract.LaunchContract;

/**
 * 启动页业务实现
 */
public class LaunchInteractorImpl implements LaunchContract.LaunchInteractorInter {
}
