/*
 * Declares the Spring bean that turns a User into its profile DTO.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.profile.ProfileDto;
import com.example.javaacademy.entity.user.User;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface ProfileMapper {
    ProfileDto castToDto(User user);
}
