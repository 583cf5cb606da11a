/*
 * Builds a ProfileDto from a User by copying only the username, email, telegram handle and profile
 * image.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.profile.ProfileDto;
import com.example.javaacademy.entity.user.User;

import org.springframework.stereotype.Component;

@Component
public class ProfileMapperImpl implements ProfileMapper {

    @Override
    public ProfileDto castToDto(User user) {
        // A null user maps to null rather than to an empty profile.
        if (user == null) {
            return null;
        }

        ProfileDto.ProfileDtoBuilder profileDto = ProfileDto.builder();

        profileDto.username(user.getUsername());
        profileDto.email(user.getEmail());
        profileDto.telegram(user.getTelegram());
        profileDto.profileImage(user.getProfileImage());

        return profileDto.build();
    }
}
