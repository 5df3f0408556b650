package com.selsavia.drivers;

class Placeholder {
}
