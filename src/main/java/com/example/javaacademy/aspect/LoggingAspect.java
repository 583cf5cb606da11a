package com.example.javaacademy.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class LoggingAspect {
    private static final Logger log = LoggerFactory.getLogger(LoggingAspect.class);

    @Pointcut("execution(public * com.example.javaacademy.controller..*(..))")
    public void endpoints() {
    }

    @Before("endpoints()")
    public void logMethodCall(JoinPoint joinPoint) {
        log.debug("calling {} method {}, args: {}",
                joinPoint.getTarget(),
                joinPoint.getSignature().getName(),
                joinPoint.getArgs());
    }
}
