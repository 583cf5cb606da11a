/*
 * Carries one arrow's direction and coordinate list; Lombok's generated constructor and setters
 * throw on null for both.
 */
package com.example.javaacademy.dto.module;

import com.example.javaacademy.entity.module_arrows.Arrow;
import com.example.javaacademy.entity.module_arrows.Direction;

import java.util.List;

import lombok.Data;
import lombok.NonNull;

@Data
public class ArrowDto {
    @NonNull
    private Direction direction;

    @NonNull
    private List<Arrow.Coordination> coords;
}
