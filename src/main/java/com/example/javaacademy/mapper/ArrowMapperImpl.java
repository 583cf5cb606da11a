/*
 * Converts between Arrow and ArrowDto by copying the direction and the coordinate list. A null
 * input gives null, and each side gets its own new ArrayList of coordinates, so adding or removing
 * on one side leaves the other alone, though the Coordination elements are shared.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.module.ArrowDto;
import com.example.javaacademy.entity.module_arrows.Arrow;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ArrowMapperImpl implements ArrowMapper {

    @Override
    public Arrow castToEntity(ArrowDto arrowDto) {
        if (arrowDto == null) {
            return null;
        }

        Arrow.ArrowBuilder arrow = Arrow.builder();

        arrow.direction(arrowDto.getDirection());
        List<Arrow.Coordination> list = arrowDto.getCoords();
        // A null coordinate list leaves coords unset on the builder instead of setting an empty
        // list.
        if (list != null) {
            arrow.coords(new ArrayList<>(list));
        }

        return arrow.build();
    }

    @Override
    public ArrowDto castToDto(Arrow arrow) {
        if (arrow == null) {
            return null;
        }

        // coords stays null when the entity has no list, so the DTO carries null rather than an
        // empty list.
        List<Arrow.Coordination> coords = null;
        List<Arrow.Coordination> list = arrow.getCoords();
        if (list != null) {
            coords = new ArrayList<>(list);
        }

        return new ArrowDto(arrow.getDirection(), coords);
    }
}
