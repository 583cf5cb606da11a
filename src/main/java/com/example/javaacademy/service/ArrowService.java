/*
 * Lists and stores arrows by converting between ArrowDto and the repository entity through
 * ArrowMapper, with no checks or filtering in between.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.module.ArrowDto;
import com.example.javaacademy.mapper.ArrowMapper;
import com.example.javaacademy.repository.ArrowRepository;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class ArrowService {
    private final ArrowRepository arrowRepository;
    private final ArrowMapper arrowMapper;

    public List<ArrowDto> getArrows() {
        // Maps every stored arrow, in the order the repository returns them, into a DTO.
        return arrowRepository.findAll().stream().map(arrowMapper::castToDto).toList();
    }

    public void saveArrow(ArrowDto arrowDto) {
        arrowRepository.save(arrowMapper.castToEntity(arrowDto));
    }
}
