/*
 * A remark's text and time, with no id or @Document, so it is stored inside another document.
 */
package com.example.javaacademy.entity.project;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TeacherComment {
    private String text;
    private LocalDateTime date;
}
