/*
 * Lists four direction constants: left, right, bottom and top.
 */
package com.example.javaacademy.entity.module_arrows;

public enum Direction {
    LEFT,
    RIGHT,
    BOTTOM,
    TOP
}
