/*
 * All three are Integers and may be null; with no id or @Document, a Position is stored embedded
 * in whatever holds it.
 */
package com.example.javaacademy.entity.module;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Where a module stands on the map: offset from the top, offset from the left, and its width.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Position {
    private Integer top;
    private Integer left;
    private Integer width;
}
