package com.dueeeke.videocontroller.component;

/**
 * 组件构建组件
 */
public class ComponentBuilder {

}
