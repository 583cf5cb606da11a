/*
 * A Quiz collection document that holds only its id.
 */
package com.example.javaacademy.entity.quiz;

import java.math.BigInteger;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document("Quiz")
public class Quiz {
    @Id
    private BigInteger id;
}
